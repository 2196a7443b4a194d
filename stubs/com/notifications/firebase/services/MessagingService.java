// Stand-in for com.notifications.firebase.services.MessagingService, an in-house push-notification (Firebase
// Cloud Messaging) helper that is not to be had: j(Context), which the application calls at start to set it up,
// does nothing; no push service is run.
package com.notifications.firebase.services;

import android.content.Context;

public class MessagingService {

    private MessagingService() {
    }

    public static void j(Context context) {
    }
}

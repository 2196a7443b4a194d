/*
 * Keeps a foreground notification's title in step with observed values. Each new value is written
 * into the service's notificationViews at tv_title, and the notification is then rebuilt from the
 * shared builder and posted again under the service's notificationId.
 */
package app.detection;

import android.app.NotificationManager;
import android.widget.RemoteViews;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

public final class NotificationObserver<T> implements Observer<T> {
    public final FindMyDeviceService service;
    public final NotificationManager manager;
    public final NotificationCompat.Builder builder;

    public NotificationObserver(FindMyDeviceService service, NotificationManager manager, NotificationCompat.Builder builder) {
        this.service = service;
        this.manager = manager;
        this.builder = builder;
    }

    @Override
    public final void onChanged(T it) {
        // Values are cast to String, so any other type throws ClassCastException. A null value
        // passes through as a null title.
        String title = (String) it;
        RemoteViews remoteViews = this.service.notificationViews;
        // When the service has no RemoteViews yet, the title is skipped, but the notification is
        // still posted again.
        if (remoteViews != null) {
            remoteViews.setTextViewText(R.id.tv_title, title);
        }
        // Posting under the same id replaces the existing notification instead of adding a new
        // one.
        this.manager.notify(this.service.notificationId, this.builder.build());
    }
}

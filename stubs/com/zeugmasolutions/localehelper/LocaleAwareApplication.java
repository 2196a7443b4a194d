// Small working replacement for locale-helper-android's LocaleAwareApplication (the library is not served):
// an Application whose resources use the chosen locale from the start and after configuration changes.
package com.zeugmasolutions.localehelper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class LocaleAwareApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LocaleHelper.applyStored(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.applyStored(this);
    }
}

// Small working replacement for locale-helper-android's LocaleAwareCompatActivity (the library is not served):
// an AppCompatActivity that runs in the chosen locale; updateLocale(locale) stores it, applies it and recreates.
package com.zeugmasolutions.localehelper;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class LocaleAwareCompatActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null && getBaseContext() != null) {
            Locale locale = LocaleHelper.getLocale(getBaseContext());
            if (locale != null) {
                overrideConfiguration.setLocale(locale);
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /** Stores the locale, applies it to the app and recreates this activity in it. */
    public void updateLocale(Locale locale) {
        LocaleHelper.setLocale(this, locale);
        recreate();
    }
}

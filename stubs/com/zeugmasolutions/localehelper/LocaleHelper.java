// Small working replacement for locale-helper-android's LocaleHelper (the library is not served): keeps the
// chosen locale in SharedPreferences and applies it to contexts and resources.
package com.zeugmasolutions.localehelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LocaleHelper {
    private static final String PREFS = "locale_helper";
    private static final String KEY_LOCALE = "selected_locale";

    private LocaleHelper() {
    }

    /** The chosen locale, or null while none has been chosen (the system's is used). */
    public static Locale getLocale(Context context) {
        String tag = prefs(context).getString(KEY_LOCALE, null);
        return tag == null ? null : Locale.forLanguageTag(tag);
    }

    /** Stores the locale, makes it the default and applies it to the application's resources. */
    public static void setLocale(Context context, Locale locale) {
        prefs(context).edit().putString(KEY_LOCALE, locale.toLanguageTag()).apply();
        Locale.setDefault(locale);
        Context app = context.getApplicationContext();
        updateResources(app != null ? app : context, locale);
    }

    /** The context to attach to an activity: the base with the chosen locale in its configuration. */
    public static Context onAttach(Context base) {
        Locale locale = getLocale(base);
        if (locale == null) {
            return base;
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }

    /** Applies the chosen locale, if any, to the context's own resources. */
    public static void applyStored(Context context) {
        Locale locale = getLocale(context);
        if (locale != null) {
            Locale.setDefault(locale);
            updateResources(context, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

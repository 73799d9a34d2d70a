/*
 * Keeps an activity's language in step with the stored setting. onCreate applies it. onResume
 * reads it again, and when it differs from the locale last applied, it applies the new one and
 * calls the subclass's onLocaleChanged. The locale field holds that last-applied value.
 */
package com.bririro.proxy.locale;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.PreferenceStore;

import java.util.Locale;

import language.LocaleHelper;

/**
 * Applies the language setting when the activity is created, and again on resume when it has
 * changed meanwhile.
 */
public abstract class LocaleAwareActivity extends AppCompatActivity {
    public PreferenceStore preferenceManager;
    public Locale locale;

    public abstract void onLocaleChanged();

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs inside super.onCreate, so preferenceManager is set after it.
        super.onCreate(bundle);
        locale = LocaleHelper.resolve(preferenceManager.getLanguage());
        LocaleHelper.setLocale(this, locale);
    }

    @Override
    public void onResume() {
        super.onResume();
        Locale current = LocaleHelper.resolve(preferenceManager.getLanguage());
        // Compares with Locale equality, so resuming without a change does nothing.
        if (!current.equals(locale)) {
            locale = current;
            LocaleHelper.setLocale(this, current);
            onLocaleChanged();
        }
    }
}

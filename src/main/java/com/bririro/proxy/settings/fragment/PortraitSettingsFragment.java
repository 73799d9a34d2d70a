/*
 * Shows the portrait configuration screen. It stores its values in a portrait-only preferences
 * file and returns the injected SettingsStore as its orientation settings.
 */
package com.bririro.proxy.settings.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import app.settings.SettingsPreferences;
import app.settings.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

public final class PortraitSettingsFragment extends Hilt_PortraitSettingsFragment {
    public SettingsStore settingsStore;

    @Override
    public int getPreferencesXml() {
        return com.bririro.proxy.base.R.xml.preference_configuration;
    }

    @Override
    public int getTitleRes() {
        return com.bririro.proxy.base.R.string.settings_title_portrait;
    }

    @Override
    public SettingsPreferences orientationPreferences() {
        // An unset settingsStore raises Kotlin's uninitialized-property exception. That call
        // always throws, so the throw null line after it is never reached.
        if (settingsStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsStore");
            throw null;
        }
        return (SettingsPreferences) settingsStore;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // Bound to the portrait file before the XML is loaded.
        preferenceManager.setSharedPreferencesName(Intrinsics.stringPlus(requireContext().getPackageName(), "_preferences_portrait"));
        preferenceManager.setSharedPreferencesMode(Context.MODE_PRIVATE);
        // Loads the XML itself rather than through super.onCreatePreferences, after the file name
        // and mode are set.
        setPreferencesFromResource(getPreferencesXml(), rootKey);
    }
}

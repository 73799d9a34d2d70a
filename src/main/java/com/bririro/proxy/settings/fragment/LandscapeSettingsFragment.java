package com.bririro.proxy.settings.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import app.settings.LandscapePreferences;
import app.settings.SettingsPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class LandscapeSettingsFragment extends Hilt_LandscapeSettingsFragment {
    public LandscapePreferences landscapePreferences;

    @Override
    public int getPreferencesXml() {
        return com.bririro.proxy.base.R.xml.preference_configuration;
    }

    @Override
    public int getTitleRes() {
        return com.bririro.proxy.base.R.string.settings_title_landscape;
    }

    @Override
    public SettingsPreferences orientationPreferences() {
        LandscapePreferences preferences = this.landscapePreferences;
        // If throwUninitializedPropertyAccessException returns, throw null raises a NullPointerException, so this method never
        // yields null.
        if (preferences == null) {
            // Not injected yet
            Intrinsics.throwUninitializedPropertyAccessException("landscapePreferences");
            throw null;
        }
        return preferences;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        String packageName = requireContext().getPackageName();
        // The file name and mode are set before the XML is loaded, so the preferences bind to the
        // landscape file.
        preferenceManager.setSharedPreferencesName(Intrinsics.stringPlus(packageName, "_preferences_landscape"));
        preferenceManager.setSharedPreferencesMode(Context.MODE_PRIVATE);
        setPreferencesFromResource(getPreferencesXml(), rootKey);
    }
}

package com.bririro.proxy.settings.fragment;

import android.os.Bundle;

import androidx.preference.PreferenceManager;

import app.settings.LandscapePreferences;
import app.settings.SettingsPreferences;

public final class LandscapeSettingsFragment extends Hilt_LandscapeSettingsFragment {
    public LandscapePreferences landscapePreferences;

    @Override
    public int n0() {
        return com.bririro.proxy.base.R.xml.preference_configuration;
    }

    @Override
    public int q0() {
        return com.bririro.proxy.base.R.string.settings_title_landscape;
    }

    @Override
    public SettingsPreferences t0() {
        LandscapePreferences preferences = this.landscapePreferences;
        // If r5.d_2.m returns, throw null raises a NullPointerException, so this method never
        // yields null.
        if (preferences == null) {
            // Not injected yet
            r5.d_2.m("landscapePreferences");
            throw null;
        }
        return preferences;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        String name = requireContext().getPackageName();
        // The file name and mode are set before the XML is loaded, so the preferences bind to the
        // landscape file. Mode 0 is MODE_PRIVATE.
        preferenceManager.setSharedPreferencesName(r5.d_2.l(name, "_preferences_landscape"));
        preferenceManager.setSharedPreferencesMode(0);
        setPreferencesFromResource(n0(), rootKey);
    }
}

/*
 * Shows the debug switches and stores them in the developer_settings file instead of the default
 * preferences file.
 */
package com.bririro.proxy.settings.fragment;

import android.os.Bundle;

import app.settings.DeveloperSettings;
import app.settings.PreferenceStore;

import com.bririro.proxy.base.R;

public final class DebugSettingsFragment extends Hilt_DebugSettingsFragment {
    public DeveloperSettings developerSettings;
    public PreferenceStore preferenceManager;

    @Override
    public int getPreferencesXml() {
        return R.xml.preference_debug;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_title_debug;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The switches write the file that DeveloperSettings reads.
        getPreferenceManager().setSharedPreferencesName("developer_settings");
        // super loads the XML, so the name must be set first; that way the switches show and save
        // values from developer_settings.
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}

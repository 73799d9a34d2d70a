/*
 * Names the XML and the title of the display settings screen, and holds a PreferenceStore field.
 */
package com.bririro.proxy.settings.fragment;

import app.settings.PreferenceStore;

import com.bririro.proxy.base.R;

public final class DisplaySettingsFragment extends Hilt_DisplaySettingsFragment {
    public PreferenceStore preferenceManager;

    @Override
    public int getPreferencesXml() {
        return R.xml.preference_display;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_title_display;
    }
}

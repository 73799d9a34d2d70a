/*
 * Names the XML and the title of the general settings screen, and holds TabsRepository and
 * PreferenceStore fields.
 */
package com.bririro.proxy.settings.fragment;

import app.settings.PreferenceStore;
import app.tabs.TabsRepository;

import com.bririro.proxy.base.R;

public final class GeneralSettingsFragment extends Hilt_GeneralSettingsFragment {
    public TabsRepository tabsRepository;
    public PreferenceStore preferenceManager;

    @Override
    public int getPreferencesXml() {
        return R.xml.preference_general;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_title_general;
    }
}

/*
 * Names the preference XML and the title resource that make up the advanced settings screen.
 */
package com.bririro.proxy.settings.fragment;

import com.bririro.proxy.base.R;

public final class AdvancedSettingsFragment extends Hilt_AdvancedSettingsFragment {
    @Override
    public int getPreferencesXml() {
        return R.xml.preference_advanced;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_title_advanced;
    }
}

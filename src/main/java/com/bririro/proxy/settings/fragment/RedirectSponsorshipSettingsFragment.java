/*
 * Shows the sponsorship screen and hands clicks on its redirect_sponsorship row to a
 * DispatchingCallback built with this fragment.
 */
package com.bririro.proxy.settings.fragment;

import android.os.Bundle;

import com.bririro.proxy.base.R;

import talrilor.DispatchingCallback;

/**
 * Not injected: it needs nothing from the components.
 */
public final class RedirectSponsorshipSettingsFragment extends AbstractSettingsFragment {
    public static final int FRAGMENT_ID = 1;

    @Override
    public int getPreferencesXml() {
        return R.xml.preference_sponsorship;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_title_sponsorship;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        // findPreference returns null for a missing key, so preference_sponsorship must declare
        // redirect_sponsorship.
        findPreference("redirect_sponsorship").setOnPreferenceClickListener(new DispatchingCallback(this));
    }
}

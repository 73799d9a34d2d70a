package com.bririro.proxy.settings.fragment;

import app.cookies.CookieStore;
import app.settings.PreferenceStore;

import com.bririro.proxy.base.R;

import io.reactivex.rxjava3.core.Scheduler;

public final class PrivacySettingsFragment extends Hilt_PrivacySettingsFragment {
    public CookieStore cookieStore;
    public PreferenceStore preferenceManager;
    public Scheduler backgroundExecutor;
    public Scheduler mainThreadScheduler;

    @Override
    public int getPreferencesXml() {
        return R.xml.preference_privacy;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_title_privacy;
    }
}

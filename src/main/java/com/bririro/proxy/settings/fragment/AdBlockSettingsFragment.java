package com.bririro.proxy.settings.fragment;

import android.os.Bundle;

import app.bookmarks.BookmarkManager;
import app.bookmarks.BookmarkRepository;
import app.settings.PreferenceStore;

import com.bririro.proxy.base.R;

import talrilor.DispatchingCallback;

public final class AdBlockSettingsFragment extends Hilt_AdBlockSettingsFragment {
    public static final int FRAGMENT_ID = 0;

    public PreferenceStore preferenceManager;
    public BookmarkManager bookmarkManager;
    public BookmarkRepository adBlockProvider;

    @Override
    public int getPreferencesXml() {
        return R.xml.preference_ad_block;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_title_adblock;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        findPreference("add_blocklist").setOnPreferenceClickListener(new DispatchingCallback(this));
    }
}

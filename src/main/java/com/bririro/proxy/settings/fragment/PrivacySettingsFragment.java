package com.bririro.proxy.settings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.widget.Toast;

import app.caching.CacheFactoryImpl;
import app.client.Client;
import app.cookies.CookieStore;
import app.inject.ClearDataTask;
import app.settings.PreferenceStore;
import app.useragent.UserAgent;

import com.bririro.proxy.base.R;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;

import kotlin.Unit;

public final class PrivacySettingsFragment extends Hilt_PrivacySettingsFragment {
    public CookieStore cookieStore;
    public PreferenceStore preferenceManager;
    public Scheduler backgroundExecutor;
    public Scheduler mainThreadScheduler;
    public UserAgent bookmarkDatabase;
    public CacheFactoryImpl downloadsDatabase;
    public Client historyPageBuilder;

    @Override
    public int getPreferencesXml() {
        return R.xml.preference_privacy;
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_title_privacy;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        configureActionPreference("clear_cookies", true, null, () -> {
            CookieManager.getInstance().removeAllCookies(null);
            Toast.makeText(requireContext(), R.string.data_cleared, Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        });
        configureActionPreference("clear_history", true, null, () -> clear(Completable.fromAction(new ClearDataTask(cookieStore))
                .andThen(Completable.fromAction(new ClearDataTask(historyPageBuilder)))));
        configureActionPreference("clear_bookmarks", true, null, () -> clear(Completable.fromAction(new ClearDataTask(bookmarkDatabase))));
        configureActionPreference("clear_downloads", true, null, () -> clear(Completable.fromAction(new ClearDataTask(downloadsDatabase))));
    }

    /** Clears on the database scheduler, then says so. */
    private Unit clear(Completable clearing) {
        Context context = requireContext().getApplicationContext();
        clearing.subscribeOn(backgroundExecutor).observeOn(mainThreadScheduler)
                .subscribe(() -> Toast.makeText(context, R.string.data_cleared, Toast.LENGTH_SHORT).show());
        return Unit.INSTANCE;
    }
}

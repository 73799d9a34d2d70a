package com.bririro.proxy;

import android.app.Activity;

import time.Clock;

/**
 * Receives the result of an app open ad request and records it in the ad manager.
 */
public final class AdLoadCallback {
    public final Boolean orientationChanged;
    public final Activity activity;
    public final BrowserApp.AppOpenAdManager manager;

    public AdLoadCallback(Boolean orientationChanged, Activity activity, BrowserApp.AppOpenAdManager manager) {
        this.orientationChanged = orientationChanged;
        this.activity = activity;
        this.manager = manager;
    }

    public void onAdLoaded(h3.a_2 ad) {
        manager.appOpenAd = ad;
        manager.isLoading = false;
        manager.loadedAt = Clock.now();
    }

    public void onAdFailedToLoad(f3.j_2 error) {
        manager.isLoading = false;
    }
}

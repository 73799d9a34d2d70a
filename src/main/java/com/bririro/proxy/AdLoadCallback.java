/*
 * Callback for an app open ad load: success stores the ad and its load time in the manager's
 * fields, and both outcomes clear the manager's loading flag.
 */
package com.bririro.proxy;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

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

    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        manager.isLoading = false;
        manager.loadedAt = Clock.now();
    }

    public void onAdFailedToLoad(LoadAdError error) {
        // A failure leaves any earlier appOpenAd and loadedAt in place.
        manager.isLoading = false;
    }
}

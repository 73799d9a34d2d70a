// Stand-in for the Google Mobile Ads SDK (not served on any registry here): InterstitialAd; load answers "no fill" at once.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Calls back inside load; InterstitialAd.load calls back later.
        callback.onAdFailedToLoad(new LoadAdError());
    }
}

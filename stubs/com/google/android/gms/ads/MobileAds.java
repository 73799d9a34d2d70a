// Stand-in for the Google Mobile Ads SDK (not served on any registry here): MobileAds; initialize does nothing, as no ad service exists.
package com.google.android.gms.ads;

import android.content.Context;

import app.init.InitListener;

public final class MobileAds {
    /**
     * Never calls listener, unlike MobileAds.
     */
    public static void initialize(Context context, InitListener listener) {
    }
}

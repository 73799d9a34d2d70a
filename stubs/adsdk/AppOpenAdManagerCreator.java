// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the remote call that creates an app open ad manager; it makes a local one.
package adsdk;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbfi;

public final class AppOpenAdManagerCreator {
    public AppOpenAdManagerCreator(Object creator, Context context, zzbfi adSize, String adUnitId, AppOpenAdOptions options, int format) {
    }

    public Object create(Context context, boolean remote) {
        return new AdManager();
    }
}

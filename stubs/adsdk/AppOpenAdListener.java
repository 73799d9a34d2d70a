// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the app open ad load callback wrapper.
package adsdk;

import com.bririro.proxy.AdLoadCallback;

public final class AppOpenAdListener {
    public final AdLoadCallback callback;
    public final String adUnitId;

    public AppOpenAdListener(AdLoadCallback callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }
}

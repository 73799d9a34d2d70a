// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the app open ad load callback wrapper.
package n4;

import com.bririro.proxy.AdLoadCallback;

public final class ag {
    public final AdLoadCallback callback;
    public final String adUnitId;

    public ag(AdLoadCallback callback, String adUnitId) {
        this.callback = callback;
        this.adUnitId = adUnitId;
    }
}

// Stand-in for the Google Mobile Ads SDK (not served on any registry here): AdSize.
package com.google.android.gms.internal.ads;

public final class zzbfi {
    public static zzbfi appOpenAdSize() {
        return new zzbfi();
    }
}

// Stand-in for the Google Mobile Ads SDK (not served on any registry here): AdSize; e0 is the app open ad size.
package com.google.android.gms.internal.ads;

public final class zzbfi {
    public static zzbfi e0() {
        return new zzbfi();
    }
}

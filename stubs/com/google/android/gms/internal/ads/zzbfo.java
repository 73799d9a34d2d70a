// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the app open ad orientation config.
package com.google.android.gms.internal.ads;

public final class zzbfo {
    public final int orientation;

    public zzbfo(int orientation) {
        this.orientation = orientation;
    }
}

// Stand-in for the Google Mobile Ads SDK (not served on any registry here): AdRequest and its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}

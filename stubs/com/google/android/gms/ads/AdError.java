// Stand-in for the Google Mobile Ads SDK (not served on any registry here): AdError.
package com.google.android.gms.ads;

public class AdError {
}

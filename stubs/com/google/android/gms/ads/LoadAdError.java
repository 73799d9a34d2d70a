// Stand-in for the Google Mobile Ads SDK (not served on any registry here): LoadAdError; the stand-in's only answer is "no fill".
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
}

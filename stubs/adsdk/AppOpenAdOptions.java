// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the app open ad options.
package adsdk;

public final class AppOpenAdOptions {
}

// Stand-in for the Google Mobile Ads SDK (not served on any registry here): a signal key.
package adsdk;

public class SignalKey {
}

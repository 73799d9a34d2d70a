// Stand-in for the Google Mobile Ads SDK (not served on any registry here): a type only.
package adsdk;

public interface SourceListener {
}

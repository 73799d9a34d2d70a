// Stand-in for the Google Mobile Ads SDK (not served on any registry here): InitializationStatus.
package app.init;

public final class InitStatus {
}

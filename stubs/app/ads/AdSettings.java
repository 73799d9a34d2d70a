// Stand-in for the Google Mobile Ads SDK (not served on any registry here): its settings type.
package app.ads;

public interface AdSettings {
}

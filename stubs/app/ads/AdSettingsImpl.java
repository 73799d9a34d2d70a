// Stand-in for the Google Mobile Ads SDK (not served on any registry here): its settings, kept in memory.
package app.ads;

public final class AdSettingsImpl implements AdSettings {
    private String displayCutout;

    public synchronized String getDisplayCutout() {
        return displayCutout;
    }

    public synchronized void setDisplayCutout(String displayCutout) {
        this.displayCutout = displayCutout;
    }
}

// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the built AdRequest state.
package adsdk;

public final class AdRequestData {
    public final AdRequestBuilderData builder;

    public AdRequestData(AdRequestBuilderData builder) {
        this.builder = builder;
    }
}

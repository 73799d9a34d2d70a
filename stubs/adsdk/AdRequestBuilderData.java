// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the AdRequest builder's state (its test device ids).
package adsdk;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestBuilderData {
    public final List<String> testDeviceIds = new ArrayList<>();
}

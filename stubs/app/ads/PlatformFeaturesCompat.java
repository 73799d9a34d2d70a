// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the platform layer between PlatformFeatures and the API-level checks.
package app.ads;

import common.PlatformConfig;

public class PlatformFeaturesCompat extends PlatformFeatures {
    public PlatformFeaturesCompat() {
        super(new PlatformConfig());
    }
}

// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the flag names.
package adsdk;

import android.content.Context;

public final class ConfigFlags {
    public static final String DISK_CACHE_ENABLED = "gads:volley:disk_cache_enabled";
    public static final String DISPLAY_CUTOUT_ENABLED = "gads:display_cutout:enabled";

    public static void initialize(Context context) {
    }
}

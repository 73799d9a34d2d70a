// Stand-in for the Google Mobile Ads SDK (not served on any registry here): its small helpers.
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AdUtil {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void saveValue(Context context, String key, String value) {
        context.getSharedPreferences("ad_values", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

/*
 * Checks mobile data for API 26 and up. It returns 2 only when the app holds ACCESS_NETWORK_STATE
 * and TelephonyManager.isDataEnabled reports true, and returns 1 otherwise.
 */
package app.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.TelephonyManager;

import core.AdServices;

@TargetApi(value=26)
public class NetworkDataChecker extends PlatformFeaturesCompat {
    @Override
    public final int getConnectionType(Context context, TelephonyManager telephonyManager) {
        AdUtil util = AdServices.instance.util;
        if (!AdUtil.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") || !telephonyManager.isDataEnabled()) {
            return 1;
        }
        return 2;
    }
}

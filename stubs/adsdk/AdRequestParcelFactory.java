// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the ad request parcel factory; it hands the request on as it is.
package adsdk;

import android.content.Context;

public final class AdRequestParcelFactory {
    public static final AdRequestParcelFactory INSTANCE = new AdRequestParcelFactory();

    public Object create(Context context, AdRequestData request) {
        return request;
    }
}

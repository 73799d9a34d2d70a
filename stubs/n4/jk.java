// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the ad request parcel factory; it hands the request on as it is.
package n4;

import android.content.Context;

public final class jk {
    public static final jk a = new jk();

    public Object a(Context context, in request) {
        return request;
    }
}

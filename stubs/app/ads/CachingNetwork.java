// Stand-in for the Google Mobile Ads SDK (not served on any registry here): its network with a disk cache.
package app.ads;

import android.content.Context;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;

public final class CachingNetwork extends BasicNetwork {
    public CachingNetwork(Context context, BaseHttpStack stack) {
        super(stack);
    }
}

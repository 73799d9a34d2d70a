/*
 * Listener that injects the activity's dependencies by calling its inject method once a context
 * becomes available.
 */
package app.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bririro.proxy.Hilt_MainActivity;

public class MainActivityInitializer implements OnContextAvailableListener {
    public final Hilt_MainActivity activity;

    public MainActivityInitializer(Hilt_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}

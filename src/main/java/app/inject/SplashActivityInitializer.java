/*
 * Listener that injects a SplashActivity through its generated component once a context becomes
 * available.
 */
package app.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bririro.proxy.Hilt_SplashActivity;
import com.bririro.proxy.SplashActivity;

public class SplashActivityInitializer implements OnContextAvailableListener {
    public final Hilt_SplashActivity activity;

    public SplashActivityInitializer(Hilt_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Inject only once.
        if (!activity.injected) {
            // The flag is set before inject runs, so a later callback skips injection even if the
            // first attempt failed; the cast relies on the generated component implementing
            // SplashActivityInjector.
            activity.injected = true;
            ((SplashActivityInjector) activity.generatedComponent()).inject((SplashActivity) activity);
        }
    }
}

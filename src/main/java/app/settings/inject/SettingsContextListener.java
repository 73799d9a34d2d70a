/*
 * Injects the settings activity once its context is available, reaching the component through
 * generatedComponent.
 */
package app.settings.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bririro.proxy.settings.activity.Hilt_SettingsActivity;
import com.bririro.proxy.settings.activity.SettingsActivity;

public class SettingsContextListener implements OnContextAvailableListener {

    public final Hilt_SettingsActivity activity;

    public SettingsContextListener(Hilt_SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The injected flag limits injection to one run, even if the context becomes available
        // again.
        if (!activity.injected) {
            activity.injected = true;
            ((SettingsComponent)activity.generatedComponent()).injectActivity((SettingsActivity)activity);
        }
    }
}

/*
 * Adds display-cutout handling for API 28 on top of the API 26 connection check. configureWindow
 * switches an activity's window to short-edge cutout mode and installs a DisplayCutoutListener.
 * That listener records the cutout geometry in the ad settings and then calls setCutoutMode to
 * switch the window back.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import adsdk.AdConfig;
import adsdk.ConfigFlags;

import core.AdServices;

@TargetApi(value=28)
public final class DisplayCutoutHandler
extends NetworkDataChecker {
    /**
     * SHORT_EDGES lets window content extend into cutouts on the short screen edges, while NEVER
     * keeps content out of the cutout area.
     */
    public static final void setCutoutMode(boolean enabled, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int currentMode = layoutParams.layoutInDisplayCutoutMode;
        int mode = enabled ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        // Window attributes are written only when the mode actually changes, so an unchanged mode
        // causes no setAttributes call.
        if (mode != currentMode) {
            layoutParams.layoutInDisplayCutoutMode = mode;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public final void configureWindow(Activity activity) {
        // This runs only when the config flag is on, no cutout string is stored yet and the
        // activity is not in multi-window mode, so once a value is stored the method does nothing.
        if (AdConfig.instance.flags.get(ConfigFlags.DISPLAY_CUTOUT_ENABLED).booleanValue() && ((AdSettingsImpl) AdServices.instance.settingsProvider.get()).getDisplayCutout() == null && !activity.isInMultiWindowMode()) {
            DisplayCutoutHandler.setCutoutMode(true, activity);
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new DisplayCutoutListener(this, activity));
        }
    }
}

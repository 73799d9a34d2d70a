/*
 * Handles one window-insets pass for an activity. If the ad settings hold no cutout string yet, it
 * joins the bounding rects of the current DisplayCutout with "|" and stores the result through
 * AdSettingsImpl.setDisplayCutout. It then reverts the window to NEVER cutout mode and lets the
 * view apply the insets as usual.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.Locale;

import core.AdServices;

public final class DisplayCutoutListener
implements View.OnApplyWindowInsetsListener {
    public final Activity activity;

    /**
     * Only the activity is kept; the handler argument is not stored.
     */
    public DisplayCutoutListener(DisplayCutoutHandler displayCutoutHandler, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Activity activity = this.activity;
        AdServices services = AdServices.instance;
        // Cutout bounds are measured only while no value is stored, so a later insets pass skips
        // this block once any string has been saved.
        if (((AdSettingsImpl) services.settingsProvider.get()).getDisplayCutout() == null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            String cutouts = "";
            AdSettings settings;
            // With no cutout in the insets, the initial value of cutouts is stored unchanged, and
            // that still counts as a stored value.
            if (displayCutout != null) {
                settings = services.settingsProvider.get();
                // Bounds of all cutouts, separated by "|"
                for (Rect rect : displayCutout.getBoundingRects()) {
                    String bounds = String.format(Locale.US, "", Integer.valueOf(rect.left),
                            Integer.valueOf(rect.top), Integer.valueOf(rect.right), Integer.valueOf(rect.bottom));
                    if (!TextUtils.isEmpty(cutouts)) {
                        cutouts = String.valueOf(cutouts).concat("|");
                    }
                    String prefix = String.valueOf(cutouts);
                    String suffix = String.valueOf(bounds);
                    if (suffix.length() != 0) {
                        cutouts = prefix.concat(suffix);
                        continue;
                    }
                    cutouts = new String(prefix);
                }
            } else {
                settings = services.settingsProvider.get();
            }
            ((AdSettingsImpl) settings).setDisplayCutout(cutouts);
        }
        // The window goes back to NEVER on every pass, whether or not the cutout was measured, so
        // short-edge mode lasts only until the first insets arrive.
        DisplayCutoutHandler.setCutoutMode(false, activity);
        // Returning the view's own result keeps the default insets handling intact.
        return view.onApplyWindowInsets(windowInsets);
    }
}

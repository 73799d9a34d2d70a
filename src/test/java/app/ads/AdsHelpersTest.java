/*
 * Robolectric tests for three ad helpers. They check how DisplayCutoutHandler sets the window's
 * cutout mode and records cutouts, how NetworkDataChecker's connection type depends on a
 * permission and on mobile data, and how VolumeController reads the system volume and its own
 * override. The cutout test changes the shared AdConfig flags and clears them afterwards, so the
 * flag does not carry into other tests.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsdk.AdConfig;
import adsdk.ConfigFlags;
import core.AdServices;

@RunWith(RobolectricTestRunner.class)
public class AdsHelpersTest {

    @Test
    public void displayCutoutProbeStoresTheCutoutsAndThenTurnsCutoutModeOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayCutoutHandler handler = new DisplayCutoutHandler();

        handler.configureWindow(activity);
        // With the flag unset, configureWindow leaves the mode at 0, the platform's default cutout
        // mode.
        assertEquals(0, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        // AdConfig.instance is shared by every test, so the finally block clears the flag even if
        // an assertion fails.
        AdConfig.instance.flags.put(ConfigFlags.DISPLAY_CUTOUT_ENABLED, true);
        try {
            handler.configureWindow(activity);
            // With the flag set, the mode becomes 1, the platform's short-edges cutout mode.
            assertEquals(1, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

            View decor = activity.getWindow().getDecorView();
            // Empty insets reach the handler's insets listener. It stores an empty cutout
            // description and then switches the mode to 2, the platform's never mode.
            decor.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
            assertEquals("", ((AdSettingsImpl) AdServices.instance.settingsProvider.get()).getDisplayCutout());
            assertEquals(2, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        } finally {
            AdConfig.instance.flags.clear();
        }
    }

    @Test
    public void connectionTypeNeedsThePermissionAndMobileData() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDataEnabled(true);
        NetworkDataChecker checker = new NetworkDataChecker();

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The type is 1 without the permission, 2 once it is granted with data enabled, and 1
        // again when data is turned off. Both conditions are needed for 2.
        assertEquals(1, checker.getConnectionType(app, telephony));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals(2, checker.getConnectionType(app, telephony));
        shadowOf(telephony).setDataEnabled(false);
        assertEquals(1, checker.getConnectionType(app, telephony));
    }

    @Test
    public void volumeIsTheMusicStreamFraction() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        // The test sets half the maximum with integer division, so with a maximum of 15 the volume
        // is 7 and the expected fraction is 7/15.
        assertEquals((float) (max / 2) / max, VolumeController.getSystemVolumeFraction(app), 1e-6);

        VolumeController controller = new VolumeController();
        // A negative stored volume reads back as 1, while a value inside 0 to 1, such as 0.25,
        // reads back unchanged.
        controller.volume = -1f;
        assertEquals(1f, controller.getVolume(), 0f);
        controller.volume = 0.25f;
        assertEquals(0.25f, controller.getVolume(), 0f);
    }
}

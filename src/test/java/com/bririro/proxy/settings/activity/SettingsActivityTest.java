/*
 * Tests the settings activity's root list and how the title follows the fragment shown in
 * R.id.settings. The root is titled "Settings" and has eleven entries. A tap swaps in a sub-screen
 * and retitles the activity, and back pops the sub-screen and restores the title. A recreated
 * activity still carries the title of the screen it restores.
 */
package com.bririro.proxy.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.bririro.proxy.base.R;
import com.bririro.proxy.settings.fragment.GeneralSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void listsTheScreensAndTheTitleFollowsTheBackStack() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Settings", activity.getTitle().toString());
        PreferenceScreen list = ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings)).getPreferenceScreen();
        // This pins the exact number of root entries, so adding or removing a screen changes it.
        assertEquals(11, list.getPreferenceCount());
        assertEquals("General", list.getPreference(0).getTitle().toString());

        list.getPreference(0).performClick();
        // Fragment transactions commit asynchronously on the main looper, so it is idled before
        // the new fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GeneralSettingsFragment general = (GeneralSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        assertEquals("General", activity.getTitle().toString());
        // The fragment was injected through the activity's component.
        assertNotNull(general.preferenceManager);
        assertTrue(general.getPreferenceScreen().getPreferenceCount() > 0);

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The pop is also queued, so the title is only back to "Settings" after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Settings", activity.getTitle().toString());
    }

    @Test
    public void aRecreatedActivityIsTitledByTheScreenItShows() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ((PreferenceFragmentCompat) controller.get().getSupportFragmentManager().findFragmentById(R.id.settings)).getPreferenceScreen().getPreference(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity from its saved state, so the title must come
        // from the restored fragment.
        assertEquals("Privacy", controller.recreate().get().getTitle().toString());
    }
}

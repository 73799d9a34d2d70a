/*
 * Keeps the settings activity's title in step with its fragment back stack. On each change, it
 * either resets the title to the settings string or lets the activity derive the title from the
 * fragment in the settings container.
 */
package app.settings.inject;

import androidx.fragment.app.FragmentManager;

import com.bririro.proxy.base.R;
import com.bririro.proxy.settings.activity.SettingsActivity;

public final class SettingsBackStackListener implements FragmentManager.OnBackStackChangedListener {

  public final SettingsActivity activity;

  public SettingsBackStackListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onBackStackChanged() {
    SettingsActivity activity = this.activity;
    int count = activity.getSupportFragmentManager().getBackStackEntryCount();
    // Empty back stack: the root settings screen is shown
    if (count == 0) {
      activity.setTitle(R.string.settings);
    } else {
      activity.updateTitle(activity.getSupportFragmentManager().findFragmentById(R.id.settings));
    }
  }
}

package app.settings.inject;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.bririro.proxy.base.R;
import com.bririro.proxy.settings.activity.SettingsActivity;

import java.util.ArrayList;

/**
 * Keeps the settings title in step with the fragment back stack.
 */
public final class SettingsBackStackListener implements FragmentManager.OnBackStackChangedListener {

  public final SettingsActivity activity;

  public SettingsBackStackListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onBackStackChanged() {
    SettingsActivity activity = this.activity;
    // A null list is treated the same as an empty one below.
    ArrayList<BackStackRecord> backStack = activity.getSupportFragmentManager().mBackStack;
    // Empty back stack: the root settings screen is shown
    if ((backStack != null ? backStack.size() : 0) == 0) {
      activity.setTitle(R.string.settings);
    } else {
      // Otherwise the title is taken from the fragment in the settings container.
      activity.updateTitle(activity.getSupportFragmentManager().findFragmentById(R.id.settings));
    }
  }
}

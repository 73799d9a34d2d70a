/*
 * Injection entry point that supplies a SettingsActivity's dependencies.
 */
package app.settings.inject;

import com.bririro.proxy.settings.activity.SettingsActivity;

public interface SettingsComponent {

  void injectActivity(SettingsActivity activity);
}

package app.settings;

import java.util.Map;

/**
 * Provides access to settings by key.
 */
public interface SettingsStore {

  /**
   * Returns a map of the current settings.
   */
  Map<String, Object> getAll();

  /**
   * Returns an integer value for a setting from the supplied [key].
   */
  int getInt(String key);

  /**
   * Returns true if a setting for the supplied [key] is contained in the store.
   */
  boolean contains(String key);
}

package app.presentation;

import app.settings.PreferenceStore;

/**
 * Picks a page loader by preference.
 */
public final class SettingsController {
    public final PreferenceStore preferenceManager;
    public final SessionProvider sessionProvider;
    public final TabNavigator tabNavigator;

    public SettingsController(PreferenceStore preferenceManager, SessionProvider sessionProvider, TabNavigator tabNavigator) {
        this.preferenceManager = preferenceManager;
        this.sessionProvider = sessionProvider;
        this.tabNavigator = tabNavigator;
    }
}

// Stand-in for the Google measurement SDK internals (not served on any registry here): marks the settings cache stale on a change.
package config;

import android.database.ContentObserver;

public final class SettingsObserver extends ContentObserver {
    public SettingsObserver() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        SettingsCache.invalidated.set(true);
    }
}

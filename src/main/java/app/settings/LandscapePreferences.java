/*
 * Passes both arguments to SettingsPreferences and adds nothing, so it reads exactly as that class
 * does.
 */
package app.settings;

import android.content.SharedPreferences;

import app.storage.Storage;

/**
 * The settings of the landscape orientation.
 */
public final class LandscapePreferences extends SettingsPreferences {

    public LandscapePreferences(SharedPreferences preferences, Storage storage) {
        super(preferences, storage);
    }
}

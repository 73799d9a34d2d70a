/*
 * Gives the orientation screens one base type with shared ProxyConfig and Storage fields. Each
 * subclass returns the settings of its own orientation from orientationPreferences().
 */
package com.bririro.proxy.settings.fragment;

import app.proxy.ProxyConfig;
import app.settings.SettingsPreferences;
import app.storage.Storage;

/**
 * The orientation configuration screen; each subclass binds it to its own preferences file.
 */
public abstract class ConfigurationSettingsFragment extends Hilt_ConfigurationSettingsFragment {
    public ProxyConfig proxyConfig;
    public Storage storage;

    /** The settings of this orientation. */
    public abstract SettingsPreferences orientationPreferences();
}

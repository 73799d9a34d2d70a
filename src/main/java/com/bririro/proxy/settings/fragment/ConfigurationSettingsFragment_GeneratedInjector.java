/*
 * Declares the single inject() call that supplies a ConfigurationSettingsFragment's fields.
 */
package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface ConfigurationSettingsFragment_GeneratedInjector {
    void inject(ConfigurationSettingsFragment fragment);
}

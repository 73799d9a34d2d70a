/*
 * Declares the single inject() call that supplies an AdvancedSettingsFragment's fields.
 */
package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface AdvancedSettingsFragment_GeneratedInjector {
    void inject(AdvancedSettingsFragment fragment);
}

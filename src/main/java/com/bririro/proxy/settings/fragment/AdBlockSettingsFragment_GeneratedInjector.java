/*
 * Declares the single inject() call that supplies an AdBlockSettingsFragment's fields.
 */
package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface AdBlockSettingsFragment_GeneratedInjector {
    void inject(AdBlockSettingsFragment fragment);
}

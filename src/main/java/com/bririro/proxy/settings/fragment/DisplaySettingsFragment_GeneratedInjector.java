/*
 * Declares the single inject() call that supplies a DisplaySettingsFragment's fields.
 */
package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface DisplaySettingsFragment_GeneratedInjector {
    void inject(DisplaySettingsFragment fragment);
}

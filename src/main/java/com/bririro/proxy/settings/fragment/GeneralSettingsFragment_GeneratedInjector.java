/*
 * Declares the single inject() call that supplies a GeneralSettingsFragment's fields.
 */
package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface GeneralSettingsFragment_GeneratedInjector {
    void inject(GeneralSettingsFragment fragment);
}

/*
 * Declares the single inject() call that supplies a PrivacySettingsFragment's fields.
 */
package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface PrivacySettingsFragment_GeneratedInjector {
    void inject(PrivacySettingsFragment fragment);
}

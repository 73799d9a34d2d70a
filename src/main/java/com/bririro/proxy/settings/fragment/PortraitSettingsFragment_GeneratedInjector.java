/*
 * Declares the single inject() call that supplies a PortraitSettingsFragment's fields.
 */
package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface PortraitSettingsFragment_GeneratedInjector {
    void inject(PortraitSettingsFragment fragment);
}

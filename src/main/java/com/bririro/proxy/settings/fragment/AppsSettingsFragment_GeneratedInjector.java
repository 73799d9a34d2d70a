/*
 * Declares the single inject() call that supplies an AppsSettingsFragment's fields.
 */
package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface AppsSettingsFragment_GeneratedInjector {
    void inject(AppsSettingsFragment fragment);
}

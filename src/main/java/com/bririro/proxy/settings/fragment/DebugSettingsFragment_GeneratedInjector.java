package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface DebugSettingsFragment_GeneratedInjector {
    void inject(DebugSettingsFragment fragment);
}

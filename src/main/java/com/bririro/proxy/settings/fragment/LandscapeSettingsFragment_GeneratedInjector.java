package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface LandscapeSettingsFragment_GeneratedInjector {
    void inject(LandscapeSettingsFragment landscapeSettingsFragment);
}

/*
 * Declares the single inject() call that supplies a BackupSettingsFragment's fields.
 */
package com.bririro.proxy.settings.fragment;

/**
 * inject() casts the object returned by generatedComponent() to this type.
 */
public interface BackupSettingsFragment_GeneratedInjector {
    void inject(BackupSettingsFragment fragment);
}

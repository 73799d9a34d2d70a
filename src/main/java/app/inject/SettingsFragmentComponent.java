/*
 * Abstract fragment-scoped component whose only role is to gather the generated injector
 * interfaces for eleven settings fragments together with Hilt's fragment component contract.
 */
package app.inject;

import com.bririro.proxy.settings.fragment.AdBlockSettingsFragment_GeneratedInjector;
import com.bririro.proxy.settings.fragment.AdvancedSettingsFragment_GeneratedInjector;
import com.bririro.proxy.settings.fragment.AppsSettingsFragment_GeneratedInjector;
import com.bririro.proxy.settings.fragment.BackupSettingsFragment_GeneratedInjector;
import com.bririro.proxy.settings.fragment.ConfigurationSettingsFragment_GeneratedInjector;
import com.bririro.proxy.settings.fragment.DebugSettingsFragment_GeneratedInjector;
import com.bririro.proxy.settings.fragment.DisplaySettingsFragment_GeneratedInjector;
import com.bririro.proxy.settings.fragment.GeneralSettingsFragment_GeneratedInjector;
import com.bririro.proxy.settings.fragment.LandscapeSettingsFragment_GeneratedInjector;
import com.bririro.proxy.settings.fragment.PortraitSettingsFragment_GeneratedInjector;
import com.bririro.proxy.settings.fragment.PrivacySettingsFragment_GeneratedInjector;

/**
 * Because one class implements all eleven injector interfaces, a single component instance can be
 * cast to whichever injector a given fragment needs.
 */
public abstract class SettingsFragmentComponent implements
        AdBlockSettingsFragment_GeneratedInjector,
        AdvancedSettingsFragment_GeneratedInjector,
        AppsSettingsFragment_GeneratedInjector,
        BackupSettingsFragment_GeneratedInjector,
        ConfigurationSettingsFragment_GeneratedInjector,
        DebugSettingsFragment_GeneratedInjector,
        DisplaySettingsFragment_GeneratedInjector,
        GeneralSettingsFragment_GeneratedInjector,
        LandscapeSettingsFragment_GeneratedInjector,
        PortraitSettingsFragment_GeneratedInjector,
        PrivacySettingsFragment_GeneratedInjector,
        dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent { }

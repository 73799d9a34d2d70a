/*
 * Abstract activity-scoped component with no members of its own, bundling the injectors for the
 * main, splash and reading activities with the settings component and Hilt's fragment and view
 * builder entry points.
 */
package app.inject;

import app.activity.ActivityEntryPoint;
import app.settings.inject.SettingsComponent;

import com.bririro.proxy.reading.ReadingActivity_GeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class ReadingActivityComponent implements
        MainActivityInjector, SplashActivityInjector,
        ActivityEntryPoint, ReadingActivity_GeneratedInjector,
        SettingsComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
        dagger.hilt.android.components.ActivityComponent, dagger.hilt.internal.GeneratedComponent
{
}

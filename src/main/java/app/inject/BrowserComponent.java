/*
 * Abstract component with no members of its own that combines app injection, the network entry
 * point, Hilt's fragment context fix entry point and the activity-retained builder entry point.
 */
package app.inject;

import app.network.NetworkEntryPoint;

public abstract class BrowserComponent implements
        AppInjector, NetworkEntryPoint, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent { }

/*
 * Abstract type with no members that gathers Hilt's activity-retained component interfaces, the
 * activity component builder entry point and the retained lifecycle entry point.
 */
package app.inject;


public abstract class BaseHiltComponent implements
        dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent { }

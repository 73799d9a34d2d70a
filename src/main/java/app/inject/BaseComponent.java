/*
 * Abstract component type joining the component entry point with Hilt's view-component contracts.
 */
package app.inject;

import app.entry.ComponentEntryPoint;

public abstract class BaseComponent implements ComponentEntryPoint,
        dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent { }

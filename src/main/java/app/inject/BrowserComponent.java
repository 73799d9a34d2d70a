package app.inject;

import app.component.GeneratedComponentHolder;
import app.context.ContextUtils;
import app.network.NetworkEntryPoint;

/**
 * An abstract component that also acts as app injector, network entry point and context entry
 * point.
 */
public abstract class BrowserComponent implements
        AppInjector, NetworkEntryPoint, ContextUtils.EntryPoint,
        dagger.hilt.android.internal.managers.c_2.a_2, GeneratedComponentHolder { }

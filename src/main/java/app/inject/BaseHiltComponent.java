package app.inject;

import app.component.GeneratedComponentHolder;
import app.retained.RetainedComponent;

/**
 * An abstract component type joining the retained component with the listed manager interfaces.
 */
public abstract class BaseHiltComponent implements
        RetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponentHolder { }

package app.inject;

import app.component.GeneratedComponentHolder;
import app.entry.ComponentEntryPoint;

/**
 * An abstract component type that exposes only the component entry point.
 */
public abstract class BaseComponent implements ComponentEntryPoint, GeneratedComponentHolder { }

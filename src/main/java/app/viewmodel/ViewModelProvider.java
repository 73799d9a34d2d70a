/*
 * Carries the preference store and the application given to its constructor as public final
 * fields, with no methods of its own.
 */
package app.viewmodel;

import android.app.Application;

import app.settings.PreferenceStore;

/**
 * Given to each browser activity; its role is not known from the tree.
 */
public final class ViewModelProvider {
    public final PreferenceStore preferenceManager;
    public final Application application;

    public ViewModelProvider(PreferenceStore preferenceManager, Application application) {
        this.preferenceManager = preferenceManager;
        this.application = application;
    }
}

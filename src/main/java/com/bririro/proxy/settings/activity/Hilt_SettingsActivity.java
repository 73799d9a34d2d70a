/*
 * Holds SettingsActivity's Hilt component, creating it on the first generatedComponent call under
 * componentLock. It also registers a SettingsContextListener when the activity is constructed. The
 * volatile field lets later calls skip the lock.
 */
package com.bririro.proxy.settings.activity;

import app.settings.inject.SettingsContextListener;

import com.bririro.proxy.locale.LocaleAwareActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SettingsActivity extends LocaleAwareActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_SettingsActivity() {
        // Registered in the constructor, so it is in place before onCreate makes the context
        // available.
        addOnContextAvailableListener(new SettingsContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}

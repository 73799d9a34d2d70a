/*
 * Sets up Hilt injection for ReadingActivity: the constructor registers a listener that injects
 * once, when the activity's context becomes available during onCreate. generatedComponent creates
 * the activity component on first use and returns the same one afterwards.
 */
package com.bririro.proxy.reading;

import com.bririro.proxy.locale.LocaleAwareActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ReadingActivity extends LocaleAwareActivity implements GeneratedComponentManager<Object> {

    /**
     * volatile together with componentLock lets generatedComponent skip the lock once the manager
     * is set, and ensures the manager is created only once.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ReadingActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((ReadingActivity_GeneratedInjector) generatedComponent()).injectReadingActivity((ReadingActivity) this);
            }
        });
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

package com.bririro.proxy;

import com.bririro.proxy.locale.LocaleAwareActivity;

import app.inject.SplashActivityInitializer;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SplashActivity extends LocaleAwareActivity
        implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_SplashActivity() {
        addOnContextAvailableListener(new SplashActivityInitializer(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field plus componentLock create the component
        // manager at most once, even when generatedComponent() is called from several threads.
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

package com.bririro.proxy;

import com.bririro.proxy.locale.LocaleAwareActivity;

import app.inject.SplashActivityInitializer;

public abstract class Hilt_SplashActivity extends LocaleAwareActivity
        implements t9.b_2 {

    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_SplashActivity() {
        k0(new SplashActivityInitializer(this));
    }

    @Override
    public final Object y() {
        // Double-checked locking: the volatile field plus componentLock create the component
        // manager at most once, even when y() is called from several threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.y();
    }

}

/*
 * Supplies the browser activity's dependencies. The constructor registers a listener that calls
 * inject once a context exists. inject fetches the activity component lazily and casts it to the
 * entry point, which fills the BrowserActivity fields, at most once per instance.
 */
package com.bririro.proxy.browser.activity;

import app.activity.ActivityEntryPoint;

import com.bririro.proxy.locale.LocaleAwareActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BrowserActivity extends LocaleAwareActivity implements GeneratedComponentManager<Object> {

    /**
     * volatile together with componentLock gives double-checked lazy creation: one manager per
     * activity even if two threads reach generatedComponent at once.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_BrowserActivity() {
        // Runs at the start of ComponentActivity.onCreate, before any injected field is read.
        addOnContextAvailableListener(context -> inject());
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

    public void inject() {
        // The flag stops a second context-available event from injecting again.
        if (!injected) {
            injected = true;
            ((ActivityEntryPoint) generatedComponent()).injectBrowserActivity((BrowserActivity) this);
        }
    }
}

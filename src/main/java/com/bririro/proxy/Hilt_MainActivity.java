/*
 * Base of MainActivity that registers MainActivityInitializer when it is constructed and injects
 * through the generated component; the injected flag makes inject() do its work at most once per
 * instance.
 */
package com.bririro.proxy;

import com.bririro.proxy.browser.activity.BrowserActivity;

import app.inject.MainActivityInitializer;
import app.inject.MainActivityInjector;

public abstract class Hilt_MainActivity extends BrowserActivity {
    public boolean injected = false;
    public Hilt_MainActivity() {
        addOnContextAvailableListener(new MainActivityInitializer(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            MainActivityInjector injector = (MainActivityInjector) generatedComponent();
            injector.inject((MainActivity) this);
        }
    }

}

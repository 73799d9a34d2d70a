/*
 * Base Application that owns the dependency component: componentManager builds an AppComponent
 * from a NetworkModule and an ApplicationContextModule on this app, and onCreate injects the
 * BrowserApp subclass before Application.onCreate runs.
 */
package com.bririro.proxy;

import android.app.Application;

import app.inject.AppComponent;
import app.inject.AppInjector;
import app.network.NetworkModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BrowserApp extends Application implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(new NetworkModule(), new ApplicationContextModule(Hilt_BrowserApp.this), null);
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((AppInjector)generatedComponent()).inject((BrowserApp)this);
        // Because of the cast above, this base works only when the concrete class is BrowserApp.
        super.onCreate();
    }

}

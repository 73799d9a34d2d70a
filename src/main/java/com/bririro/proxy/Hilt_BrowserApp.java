package com.bririro.proxy;

import android.app.Application;

import app.inject.AppInjector;

public abstract class Hilt_BrowserApp extends Application implements t9.b_2 {

    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});

    @Override
    public final Object y() {
        return componentManager.y();
    }

    /**
     * Injection must happen before super.onCreate(); BrowserApp reads injected fields right after
     * that call returns.
     */
    @Override
    public void onCreate() {
        ((AppInjector)y()).inject((BrowserApp)this);
        super.onCreate();
    }

}

/*
 * Injects BookmarksDrawerView's dependencies through Hilt as soon as the view is constructed,
 * before the subclass constructor body runs. generatedComponent creates the component on first
 * use, and the injected flag makes inject do nothing after its first run.
 */
package com.bririro.proxy.browser.bookmarks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.entry.ComponentEntryPoint;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BookmarksDrawerView extends LinearLayout implements GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;
    public boolean injected;

    public Hilt_BookmarksDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inject();
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Created on the first call and reused on every later call.
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }

    public void inject() {
        if (!injected) {
            // Set before injecting, so a repeat call returns at once.
            injected = true;
            ((ComponentEntryPoint) generatedComponent()).injectBookmarksDrawerView((BookmarksDrawerView) this);
        }
    }
}

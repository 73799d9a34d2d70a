/*
 * When run, builds a SplashTimer from the activity and from its application cast to BrowserApp,
 * then starts it.
 */
package com.bririro.proxy;

import app.inject.SplashTimer;

/**
 * Posted by SplashActivity.onCreate: starts the splash countdown.
 */
public final class SplashTimerStarter implements Runnable {
    public final SplashActivity activity;

    public SplashTimerStarter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new SplashTimer((BrowserApp) activity.getApplication(), activity).start();
    }
}

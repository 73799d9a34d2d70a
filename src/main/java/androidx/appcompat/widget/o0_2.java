package androidx.appcompat.widget;

import app.inject.SplashTimer;

import com.bririro.proxy.BrowserApp;
import com.bririro.proxy.SplashActivity;

/**
 * Posted by SplashActivity.onCreate: starts the splash countdown.
 */
public final class o0_2 implements Runnable {
    public final SplashActivity activity;

    public o0_2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new SplashTimer((BrowserApp) activity.getApplication(), activity).start();
    }
}

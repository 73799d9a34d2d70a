/*
 * Shows the splash layout and posts SplashTimerStarter to its handler with a delay of
 * SPLASH_DELAY, which is zero; openMainActivity starts MainActivity and finishes the splash about
 * 1000 ms later.
 */
package com.bririro.proxy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import com.bririro.proxy.base.R;

/**
 * The splash screen activity.
 */
@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends Hilt_SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SPLASH_DELAY is 0, so SplashTimerStarter runs on a later main loop pass, after setContentView below
        // has run.
        this.handler.postDelayed(
                new SplashTimerStarter(this),
                SPLASH_DELAY);
        setContentView(R.layout.activity_splash);

    }

    @Override
    public void onLocaleChanged() {
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        final long delay = 1000;
        // The interval equals the total, so the timer serves only as a delayed finish; the splash
        // stays alive behind MainActivity until onFinish runs.
        new CountDownTimer(delay, delay) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                SplashActivity.this.finish();
            }
        }.start();
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * posts to the looper of the thread that builds the activity.
     */
    public final Handler handler = new Handler();
    public static final int SPLASH_DELAY = 0;

}

/*
 * Counts down three seconds, ticking each second, then asks the app's open-ad manager to show an
 * ad if one is available. The callback it passes opens the main activity once that ad closes.
 */
package app.inject;

import android.os.CountDownTimer;

import com.bririro.proxy.BrowserApp;
import com.bririro.proxy.SplashActivity;

public final class SplashTimer extends CountDownTimer {
	public final BrowserApp app;
	public final SplashActivity activity;

	@Override
	public void onTick(long millisUntilFinished) {
		// Only the end of the countdown matters.
	}

	public void onFinish() {
		BrowserApp.AppOpenAdManager appOpenAdManager = app.getAppOpenAdManager();
		appOpenAdManager.showAdIfAvailable(activity, new app.inject.SplashTimerCallback(activity));
	}

	public SplashTimer(BrowserApp browserApp, SplashActivity splashActivity) {
		super(3000L, 1000L);
		this.app = browserApp;
		this.activity = splashActivity;
	}
}

/*
 * Ad-close callback that leaves the splash screen by calling the splash activity's
 * openMainActivity.
 */
package app.inject;

import com.bririro.proxy.BrowserApp;
import com.bririro.proxy.SplashActivity;

public final class SplashTimerCallback implements BrowserApp.AdCloseCallback {
	public final SplashActivity activity;

	@Override
	public void onAdClosed() {
		activity.openMainActivity();
	}

	public SplashTimerCallback(SplashActivity splashActivity) {
		activity = splashActivity;
	}
}

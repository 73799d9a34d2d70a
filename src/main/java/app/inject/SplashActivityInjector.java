package app.inject;

import com.bririro.proxy.SplashActivity;

/**
 * Injects SplashActivity. The splash initializer calls this at most once per activity.
 */
public interface SplashActivityInjector {
    void inject(SplashActivity splashActivity);
}

// Stand-in for the Google Mobile Ads SDK (not served on any registry here): its service holder.
package core;

import app.ads.AdSettings;
import app.ads.AdSettingsImpl;
import app.ads.AdUtil;

import javax.inject.Provider;

public final class AdServices {
    public static final AdServices instance = new AdServices();

    public final AdUtil util = new AdUtil();
    private final AdSettings settings = new AdSettingsImpl();
    public final Provider<AdSettings> settingsProvider = () -> settings;
}

// Stand-in for the Google Mobile Ads SDK (not served on any registry here): its flag store. Every flag is off unless set.
package adsdk;

import java.util.HashMap;
import java.util.Map;

public final class AdConfig {
    public static final AdConfig instance = new AdConfig();

    public final Map<String, Boolean> flags = new HashMap<String, Boolean>() {
        @Override
        public Boolean get(Object key) {
            Boolean value = super.get(key);
            return value == null ? Boolean.FALSE : value;
        }
    };
}

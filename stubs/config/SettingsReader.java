// Stand-in for the Google measurement SDK internals (not served on any registry here): a reader of the shared settings provider.
package config;

import android.content.Context;

public class SettingsReader {
    public Context context;
}

/*
 * Turns a language setting into a Locale, then makes it both the JVM default and the locale of a
 * context's resources.
 */
package language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Turns the language setting into a Locale and applies it to a context's resources. */
public final class LocaleHelper {

    /** An empty setting means the system language; "xx-YY" or "xx_YY" gives language and country. */
    public static Locale resolve(String language) {
        if (language == null || language.isEmpty()) {
            return Locale.getDefault();
        }
        // The split yields at most two parts: "pt-BR" gives language pt and country BR, while "de"
        // stays one part and becomes a language-only Locale.
        String[] parts = language.split("[-_]", 2);
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(language);
    }

    public static void setLocale(Context context, Locale locale) {
        // Sets the process-wide default as well, so later Locale.getDefault callers follow the
        // setting.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Copies the current configuration so its other settings survive and only the locale
        // changes.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

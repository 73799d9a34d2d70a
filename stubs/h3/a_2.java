// Stand-in for the Google Mobile Ads SDK (not served on any registry here): AppOpenAd (set the content callback, show). The stand-in never loads one.
package h3;

import android.app.Activity;

public abstract class a_2 {
    public abstract void a(f3.i_2 callback);

    public abstract void b(Activity activity);
}

/*
 * Declares the call that fills a MainActivity's injected dependencies.
 */
package app.inject;

import com.bririro.proxy.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}

/*
 * Declares the single call that injects dependencies into the running BrowserApp.
 */
package app.inject;

import com.bririro.proxy.BrowserApp;

public interface AppInjector {
    void inject(BrowserApp browserApp);
}

/*
 * Declares the single injection method for the browser activity.
 */
package app.activity;

import com.bririro.proxy.browser.activity.BrowserActivity;

/**
 * Injects BrowserActivity; Hilt_BrowserActivity calls this once per activity.
 */
public interface ActivityEntryPoint {
    void injectBrowserActivity(BrowserActivity browserActivity);
}

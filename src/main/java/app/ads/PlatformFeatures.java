/*
 * Provides platform-dependent operations for API 16 and up, plus a static check for the process
 * uid. The constructor ignores its config argument. getConnectionType returns a fixed 1001,
 * configureWindow does nothing and handleConfigurationChange reports that the change was not
 * handled.
 */
package app.ads;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import java.io.InputStream;
import java.util.Map;

import adsdk.AdWebView;
import adsdk.AdWebViewClient;
import adsdk.WebViewOptions;

import common.PlatformConfig;

@TargetApi(value=16)
public class PlatformFeatures {
    public PlatformFeatures(PlatformConfig config) {
    }

    /**
     * Compares the process uid against 0 (root) and 1000 (Android's system uid).
     */
    public static final boolean isSystemUid() {
        int uid = android.os.Process.myUid();
        return uid == 0 || uid == 1000;
    }

    public boolean configureSettings(Context context, WebSettings webSettings) {
        throw null;
    }

    public WebResourceResponse buildResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> headers, InputStream inputStream) {
        throw null;
    }

    public Drawable createDrawable(Context context, Bitmap bitmap, boolean enabled, float scale) {
        throw null;
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        throw null;
    }

    public AdWebViewClient createWebView(AdWebView webView, WebViewOptions options, boolean enabled) {
        throw null;
    }

    public long getElapsedTime() {
        throw null;
    }

    public int getGlobalSetting(ContentResolver contentResolver) {
        throw null;
    }

    /**
     * Returns 1001 for any input and ignores both arguments.
     */
    public int getConnectionType(Context context, TelephonyManager telephonyManager) {
        return 1001;
    }

    public int getRotation() {
        throw null;
    }

    public int getSecureSetting(ContentResolver contentResolver) {
        throw null;
    }

    public String getUserAgent(Context context) {
        throw null;
    }

    public int getVersionCode() {
        throw null;
    }

    /**
     * Does nothing here, so calling it on this class leaves the window unchanged.
     */
    public void configureWindow(Activity activity) {
    }

    public CookieManager getCookieManager(Context context) {
        throw null;
    }

    public void initialize(Context context) {
        throw null;
    }

    public boolean isViewAttached(View view) {
        throw null;
    }

    /**
     * Returning false reports the configuration change as not handled.
     */
    public boolean handleConfigurationChange(Activity activity, Configuration configuration) {
        return false;
    }

}

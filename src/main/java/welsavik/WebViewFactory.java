/*
 * Declares what a WebView provider offers: a converter between webkit and compat objects, and its
 * supported feature names.
 */
package welsavik;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface WebViewFactory {
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    String[] getSupportedFeatures();
}

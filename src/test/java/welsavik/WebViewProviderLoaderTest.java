/*
 * Checks that in a Robolectric run the provider held by WebViewProviderLoader.ProviderHolder is
 * the incompatible-APK factory and reports an empty feature array.
 */
package welsavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import androidx.webkit.internal.IncompatibleApkWebViewProviderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewProviderLoaderTest {

    @Test
    public void aWebViewWithoutGlueGetsTheIncompatibleFactory() {
        assertTrue(WebViewProviderLoader.ProviderHolder.provider instanceof IncompatibleApkWebViewProviderFactory);
        assertArrayEquals(new String[0], WebViewProviderLoader.ProviderHolder.provider.getWebViewFeatures());
    }
}

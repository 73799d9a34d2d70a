/*
 * Loads the installed WebView package's support-library factory by reflection and wraps it in a
 * WebViewProviderFactory. Nested holder classes make this lazy and one-time. The provider is
 * loaded when ProviderHolder is first used, and CompatHolder builds its converter from that
 * provider, so using it first also loads the provider. A WebView package without the glue class
 * yields the incompatible-APK factory, while every other reflection failure becomes a
 * RuntimeException.
 */
package welsavik;

import android.os.Build;
import android.webkit.WebView;

import androidx.webkit.internal.IncompatibleApkWebViewProviderFactory;
import androidx.webkit.internal.WebViewProviderFactory;
import androidx.webkit.internal.WebViewProviderFactoryAdapter;
import androidx.webkit.internal.WebkitToCompatConverter;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public class WebViewProviderLoader {
    /**
     * Its initializer reads ProviderHolder.provider, so the provider is always loaded before the
     * converter is built.
     */
    public static class CompatHolder {
        public static final WebkitToCompatConverter compat =
                new WebkitToCompatConverter(
                        ProviderHolder.provider
                                .getWebkitToCompatConverter());
    }
    /**
     * The JVM's class initialization runs loadProvider() once, on first access, and makes the result
     * visible to all threads.
     */
    public static class ProviderHolder {
        public static final WebViewProviderFactory provider = loadProvider();

        /**
         * Gets the factory's invocation handler and turns it into a typed boundary interface, then
         * wraps that in the adapter the rest of the code uses.
         */
        private static WebViewProviderFactory loadProvider() {
            InvocationHandler providerHandler;
            try {
                providerHandler = loadFactoryHandler();
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException e) {
                // ClassNotFoundException means the WebView package has no support-library glue
                // class, which is treated as an incompatible package rather than as an error.
                return new IncompatibleApkWebViewProviderFactory();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }

            // The handler from the WebView package's class loader is wrapped in a proxy of the
            // boundary interface, so that it can be called through that type.
            final var boundaryFactory =
                    BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                            WebViewProviderFactoryBoundaryInterface.class,
                            providerHandler);

            return new WebViewProviderFactoryAdapter(boundaryFactory);
        }
    }

    /**
     * Finds the WebView package's class loader, loads the glue class through it, and calls its
     * static factory method. The result is the raw invocation handler.
     */
    public static InvocationHandler loadFactoryHandler()
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        ClassLoader loader;

        // From Android P on, the class loader is available through a public static method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            loader = WebView.getWebViewClassLoader();
        } else {
            // Older releases only expose the WebView class loader through the hidden factory.
            Object factory;
            try {
                var getFactory = WebView.class.getDeclaredMethod("getFactory");
                getFactory.setAccessible(true);
                // getFactory is static, hence the null receiver.
                factory = getFactory.invoke(null);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }

            // The factory was loaded by the WebView package, so its own class loader is the one to
            // search.
            loader = factory.getClass().getClassLoader();
        }
        Class<?> glueClass =
                Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader);

        var createWebViewProviderFactory =
                glueClass.getDeclaredMethod("createWebViewProviderFactory");
        // The method is static, so it is invoked with a null receiver, and its result is cast to
        // InvocationHandler.
        return (InvocationHandler) createWebViewProviderFactory.invoke(null);
    }
}

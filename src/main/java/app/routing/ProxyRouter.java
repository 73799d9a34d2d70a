/*
 * Makes and stores favicons for pages. createDefaultFavicon draws a grey letter icon from a title.
 * cacheFaviconForUrl writes a given bitmap as a PNG, named after the URL's host, in the cache
 * directory.
 */
package app.routing;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.proxy.ProxyConfig;

import extensions.UriExtensions;

import favicon.ValidUri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The favicon model: makes the icons of pages that have none.
 */
public final class ProxyRouter {
    public final Application application;
    public final ProxyConfig logger;

    public ProxyRouter(Application application, ProxyConfig logger) {
        this.application = application;
        this.logger = logger;
    }

    /** A grey square with the first letter of title, or a plain one when there is no title. */
    public Bitmap createDefaultFavicon(String title) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        if (title != null && !title.isEmpty()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(40);
            paint.setTextAlign(Paint.Align.CENTER);
            // Example: the title "news" draws "N", centred on x 32 by the CENTER alignment, and
            // the baseline at y 46 with 40-pixel text puts the letter near the middle. toUpperCase
            // uses the default locale.
            canvas.drawText(title.substring(0, 1).toUpperCase(), 32, 46, paint);
        }
        return bitmap;
    }

    /** Saves the icon of url's host as cacheDir/<host hash>.png, the file the bookmark page shows. */
    public void cacheFaviconForUrl(Bitmap favicon, String url) throws IOException {
        ValidUri uri = UriExtensions.toValidUri(android.net.Uri.parse(url));
        if (uri == null) {
            // A URL that toValidUri rejects writes nothing and raises no error.
            return;
        }
        // The decimal hashCode may carry a minus sign. Hosts with equal hashes share one file, and
        // the later write replaces the earlier one.
        File file = new File(application.getCacheDir(), uri.host.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

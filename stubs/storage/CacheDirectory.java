// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the request cache folder, made on first use.
package storage;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public final class CacheDirectory implements DiskBasedCache.FileSupplier {
    private final Context context;
    private File directory;

    public CacheDirectory(Context context) {
        this.context = context;
    }

    @Override
    public synchronized File get() {
        if (directory == null) {
            directory = new File(context.getCacheDir(), "admob_volley");
        }
        return directory;
    }
}

/*
 * Holds the upstream SourceHandler, Context and Uri given to its constructor as final public
 * fields for use as a SourceListener.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import adsdk.SourceHandler;
import adsdk.SourceListener;

public final class UriDataSource
implements SourceListener {
    public final SourceHandler upstream;
    public final Context context;
    public final Uri uri;

    public UriDataSource(SourceHandler upstream, Context context, Uri uri) {
        this.upstream = upstream;
        this.context = context;
        this.uri = uri;
    }
}

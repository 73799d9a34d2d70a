// Stand-in for the Google Mobile Ads SDK (not served on any registry here): fails a request's future with the Volley error.
package adsdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class FutureErrorListener implements Response.ErrorListener {
    public final String url;
    public final ResultFuture<String> future;

    public FutureErrorListener(String url, ResultFuture<String> future) {
        this.url = url;
        this.future = future;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        future.setException(error);
    }
}

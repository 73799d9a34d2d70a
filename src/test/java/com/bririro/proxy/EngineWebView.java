package com.bririro.proxy;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The WebView engine's part in the tests: it takes the find, network and stop calls that Robolectric's
 * WebView drops, and notes them.
 */
@Implements(WebView.class)
public class EngineWebView extends ShadowWebView {
    public final List<String> finds = new ArrayList<>();
    public Boolean networkAvailable;
    public boolean stopped;

    @Implementation
    protected void findAllAsync(String find) {
        finds.add("find " + find);
    }

    @Implementation
    protected void findNext(boolean forward) {
        finds.add(forward ? "next" : "previous");
    }

    @Implementation
    protected void clearMatches() {
        finds.add("clear");
    }

    @Implementation
    protected void setNetworkAvailable(boolean networkUp) {
        networkAvailable = networkUp;
    }

    @Implementation
    protected void stopLoading() {
        stopped = true;
    }
}

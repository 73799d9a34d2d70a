/*
 * Records the find, network, stop and print calls made on a WebView in public fields that a test
 * reads back after extracting this shadow from the view. Each field starts empty, null or false,
 * and the methods here only add to it or overwrite it; nothing clears it within a test.
 */
package com.bririro.proxy;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The WebView engine's part in the tests: it takes the find, network, stop and print calls that
 * Robolectric's WebView drops, and notes them.
 */
@Implements(WebView.class)
public class EngineWebView extends ShadowWebView {
    /**
     * Find calls in call order, stored as "find <text>", "next", "previous" or "clear". Repeated
     * calls add repeated entries.
     */
    public final List<String> finds = new ArrayList<>();
    /**
     * Boxed so that null means setNetworkAvailable was never called, which differs from a call
     * with false.
     */
    public Boolean networkAvailable;
    public boolean stopped;
    public String printed;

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

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        // The document name is kept as given; BrowserMenuTest checks that it equals the page URL.
        printed = documentName;
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                 LayoutResultCallback callback, Bundle extras) {
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                                WriteResultCallback callback) {
            }
        };
    }
}

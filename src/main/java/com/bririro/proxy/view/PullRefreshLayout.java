/*
 * Subclasses SwipeRefreshLayout without changing its behaviour. The two constructors serve
 * creation in code and inflation from a layout.
 */
package com.bririro.proxy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the WebView of a tab; pulling it down reloads the page.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Makes this bar horizontal by passing the horizontal style attribute as its default style; its
 * only constructor is the one layout inflation calls.
 */
package com.bririro.proxy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The page load bar under the toolbar, in the horizontal style.
 */
public class ProgressBar extends android.widget.ProgressBar {

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}

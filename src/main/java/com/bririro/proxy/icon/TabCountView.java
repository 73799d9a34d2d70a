package com.bririro.proxy.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The toolbar's open-tab counter.
 */
public class TabCountView extends View {

    public TabCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Subclasses AppCompatAutoCompleteTextView unchanged. Its one constructor is the one layout
 * inflation calls, so the view is created from XML.
 */
package com.bririro.proxy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The address box of the toolbar: an edit field that shows search suggestions.
 */
public class SearchView extends AppCompatAutoCompleteTextView {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

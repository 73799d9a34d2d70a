/*
 * Sets a view's content description from a label, for views that show an icon and no text.
 */
package app.accessibility;

import android.view.View;

/**
 * Binding adapter for the labels of icon-only views.
 */
public final class AccessibilityUtils {

    /**
     * Sets the label that accessibility services read for the view.
     */
    public static void setLabel(View view, CharSequence label) {
        view.setContentDescription(label);
    }
}

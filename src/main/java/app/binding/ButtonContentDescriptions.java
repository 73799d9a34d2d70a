package app.binding;

import android.widget.ImageButton;

import app.accessibility.AccessibilityUtils;

public final class ButtonContentDescriptions {
    /**
     * The label is set on imageView but resolved from imageButton's resources; the two views may
     * differ.
     */
    public static void setDescription(ImageButton imageButton, int source, ImageButton imageView) {
        AccessibilityUtils.setLabel(imageView, imageButton.getResources().getString(source));
    }
}

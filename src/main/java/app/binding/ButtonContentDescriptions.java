package app.binding;

import android.widget.ImageButton;

import app.accessibility.AccessibilityUtils;

public final class ButtonContentDescriptions {
    /**
     * The label is set on targetButton but resolved from resourceButton's resources; the two views
     * may differ.
     */
    public static void setDescription(ImageButton resourceButton, int stringId, ImageButton targetButton) {
        AccessibilityUtils.setLabel(targetButton, resourceButton.getResources().getString(stringId));
    }
}

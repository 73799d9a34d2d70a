package tablist

import android.graphics.Bitmap

/** What a row of the tab list shows of a tab. */
data class Payload(
    val id: Int,
    val title: String,
    val icon: Bitmap?,
    val isLocked: Boolean,
    val position: Int,
    val hasSavedState: Boolean
)

/*
 * Holds a tab's list data; the saved web view Bundle sits two levels down, and Holder, State and
 * the Bundle may each be null.
 */
package tab

import android.graphics.Bitmap
import android.os.Bundle

/** A tab as the tab list shows it; [holder] keeps the saved state of its web view, if any. */
class TabRecord(
    val id: Int,
    var title: String,
    var icon: Bitmap?,
    var isLocked: Boolean,
    var position: Int,
    var holder: Holder? = null
) {
    class Holder(var state: State?)

    class State(var bundle: Bundle?)
}

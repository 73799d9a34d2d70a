/*
 * Maps a clicked row index to its paired value. which indexes items directly, so the rows must
 * follow the order of items.
 */
package dialog

import android.content.DialogInterface

/** Hands the value of the chosen row of [items] to [onPick]. */
class SingleChoiceListener<T>(val onPick: (T) -> Unit, val items: List<Pair<T, String>>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = onPick(items[which].first)
}

/*
 * Shows a bitmap in an ImageView. On a dark theme it also starts palette generation, whose
 * listener MultiActionHandler receives the bitmap and the view.
 */
@file:JvmName("ImageViewExtensions")

package extensions

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.palette.graphics.Palette
import app.tasks.MultiActionHandler

/**
 * Shows the bitmap, a favicon for example. On a dark theme its palette is generated, and a bitmap
 * that is dark in itself and in its palette is then inverted (MultiActionHandler).
 */
fun ImageView.setImageForTheme(bitmap: Bitmap, isDarkTheme: Boolean) {
    // A reused row may still hold the inversion of its previous bitmap.
    clearColorFilter()
    setImageBitmap(bitmap)
    if (isDarkTheme) {
        // generate with a listener runs in the background, so the listener is called after this
        // function has returned.
        Palette.from(bitmap).generate(MultiActionHandler(bitmap, this))
    }
}

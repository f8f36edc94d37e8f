/*
 * Receives the result of a PixelCopy request and passes the destination bitmap to the callback
 * only when the copy succeeded; a failed copy produces no call.
 */
package app.wickets.ui

import android.graphics.Bitmap
import android.view.PixelCopy
import android.view.View

/**
 * bitmap must be the same bitmap given to the PixelCopy request, since it is what the callback
 * receives.
 */
class BitmapCopyListener(
    private val bitmap: Bitmap,
    private val view: View,
    private val callback: (Bitmap) -> Unit
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) {
            callback(bitmap)
        }
    }
}

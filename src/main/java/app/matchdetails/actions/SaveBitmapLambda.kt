/*
 * Turns a bitmap into a Uri and stores it in the caller's shared reference. Only when a Uri comes
 * back does it share the image under the given file name.
 */
package app.matchdetails.actions

import android.graphics.Bitmap
import android.net.Uri
import app.util.AppHelpers
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct
import kotlin.jvm.internal.Ref

class SaveBitmapLambda(private val activity: TeamPreviewAct, private val resultRef: Ref.ObjectRef<Uri?>, private val fileName: String) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        resultRef.element = AppHelpers.bitmapToUri(activity.applicationContext, bitmap)
        resultRef.element?.let { AppHelpers.shareImage(it, fileName, activity) }
    }
}

package app.matchdetails.actions

import android.graphics.Bitmap
import android.net.Uri
import app.common.extensions.bitmapToUri
import app.common.extensions.shareImage
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct
import kotlin.jvm.internal.Ref

class SaveBitmapLambda(private val activity: TeamPreviewAct, private val resultRef: Ref.ObjectRef<Uri?>, private val fileName: String) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        // The result is kept in the shared ref so the caller can read the Uri after the lambda
        // runs.
        resultRef.element = activity.applicationContext.bitmapToUri(bitmap)
        resultRef.element.shareImage(fileName,activity)
    }
}

/*
 * A Glide request listener that hides an optional progress bar when a load finishes, whether it
 * succeeded or failed, and otherwise leaves Glide's handling unchanged.
 */
package app.wickets.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProgressBarListener(private val progressBar: ProgressBar?) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A null progress bar makes this a no-op.
        progressBar?.visibility = View.GONE
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        progressBar?.visibility = View.GONE
        // Returning false in both callbacks lets Glide apply the resource or its error drawable to
        // the target itself.
        return false
    }
}

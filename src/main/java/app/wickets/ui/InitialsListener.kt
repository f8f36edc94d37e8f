/*
 * A Glide request listener that replaces an image with a one-letter text fallback when loading
 * fails: the text view shows the first character of text in upper case, and the image view is
 * removed from the layout. A successful load leaves both views as they are.
 */
package app.wickets.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.Locale

class InitialsListener(private val imageView: ImageView, private val textView: TextView, val text: String) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Example: "rahul" becomes "R"; an empty text gives an empty string, so the text view
        // shows nothing.
        textView.text = text.firstOrNull()?.toString().orEmpty().uppercase(Locale.getDefault())
        textView.visibility = View.VISIBLE
        imageView.visibility = View.GONE
        // Returning true tells Glide the failure is handled, so Glide does not apply its error
        // drawable to the target.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide set the loaded drawable on the target itself.
        return false
    }

}

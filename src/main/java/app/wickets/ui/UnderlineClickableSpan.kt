/*
 * A clickable span that applies the default link styling and then sets the underline from
 * isInvoke; a click does nothing unless a subclass overrides onClick.
 */
package app.wickets.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class UnderlineClickableSpan(private val isInvoke: Boolean):ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = isInvoke
    }

    override fun onClick(widget: View) {

    }
}

/*
 * A clickable text span that passes its stored text to an optional callback on click; with no
 * callback, a click does nothing, and underlining follows isInvoke through the parent class.
 */
package app.wickets.ui

import android.view.View
import android.widget.TextView

class CallbackClickableSpan(
    private val text: String,
    isInvoke: Boolean,
    private val textView: TextView,
    linkTextColor: String,
    private val callback: ((String) -> Unit)?) : UnderlineClickableSpan(isInvoke) {
    override fun onClick(textView: View) {
        callback?.invoke(text)
    }

}

/*
 * Builds a styled SpannableString from a text and a list of span specs. Each spec names a
 * substring plus a style, an optional color and an optional click handler. formatSpans finds each
 * spec's substring and attaches the matching spans there, in list order, so ranges may overlap.
 * When the text is empty, the spec strings are joined to form the text.
 */
package app.wickets.ui

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View

object SpanFormatter {
    fun formatSpans(
        spanList: List<SpanSpec>,
        text: String,
    ): SpannableString {
        var newString = text
        // Example: an empty text with specs "Hi" and "there" gives "Hithere" with no separator,
        // and each spec then finds its own string.
        if (text.isEmpty()) {
            spanList.forEach {
                newString += it.spanString
            }
        }
        val spannableString = SpannableString(newString)
        spanList.forEach {
            // If spanString is not found, the spec is skipped; a string that occurs
            // twice is styled only at its first occurrence.
            val index = newString.indexOf(it.spanString)
            if (index < 0) return@forEach
            val endIndex = index + it.spanString.length
            // A ClickableSpan is added for any spec with a handler, and also for UNDERLINE even
            // without one; in that case the range is clickable but the click does nothing.
            if (it.onClick != null || it.spanType == SpanStyle.UNDERLINE) {
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(textView: View) {
                        it.onClick?.invoke(it.spanString)
                    }

                    // super is not called, so the default link color and underline are not
                    // applied: only UNDERLINE specs get an underline, and the text keeps its color
                    // unless color is set.
                    override fun updateDrawState(ds: TextPaint) {
                        if (it.spanType == SpanStyle.UNDERLINE) {
                            ds.isUnderlineText = true
                        }
                    }
                }, index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (it.spanType == SpanStyle.BOLD) {
                spannableString.setSpan(StyleSpan(Typeface.BOLD),
                    index,
                    endIndex,
                    0)
            }
            if (it.spanType == SpanStyle.ITALIC) {
                spannableString.setSpan(StyleSpan(Typeface.ITALIC),
                    index,
                    endIndex,
                    0)
            }
            // BOLD_ITALIC stacks two StyleSpans over the same range.
            if (it.spanType == SpanStyle.BOLD_ITALIC) {
                spannableString.setSpan(StyleSpan(Typeface.BOLD),
                    index,
                    endIndex,
                    0)
                spannableString.setSpan(StyleSpan(Typeface.ITALIC),
                    index,
                    endIndex,
                    0)
            }

            if (it.spanType == SpanStyle.STRIKE_THROUGH) {
                spannableString.setSpan(StrikethroughSpan(), index, endIndex, 0)
            }

            if (it.spanType == SpanStyle.NONE) {
                spannableString.setSpan(StyleSpan(Typeface.NORMAL),
                    index,
                    endIndex,
                    0)
            }
            // The color span is added on top of whichever style was chosen.
            it.color?.let { it1 ->
                spannableString.setSpan(ForegroundColorSpan(it1), index, endIndex, 0)
            }
        }
        return spannableString
    }

    /**
     * Every field except spanString is mutable, so a spec can be changed before formatSpans reads
     * it.
     */
    class SpanSpec(
        val spanString: String,
        var spanType: SpanStyle = SpanStyle.NONE,
        var color: Int? = null,
        var onClick: ((String) -> Unit)? = null,
    )

    enum class SpanStyle {
        BOLD,
        ITALIC,
        BOLD_ITALIC,
        UNDERLINE,
        STRIKE_THROUGH,
        NONE,
    }
}

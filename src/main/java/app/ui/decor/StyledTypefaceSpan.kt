/*
 * Span that switches text to a given Typeface. Where the previous typeface had bold or italic that
 * the new one lacks, it imitates that style with fake bold or a skew. Drawing and measuring run
 * the same steps, so measured widths match the drawn text.
 */
package app.ui.decor

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Span to draw our custom font.
 *
 */
class StyledTypefaceSpan(customFontFamilyName: String?, val newType: Typeface) : TypefaceSpan(customFontFamilyName) {

    /**
     * Implemented from CharacterStyle.
     *
     * @param ds the text paint
     */
    override fun updateDrawState(ds: TextPaint) {
        val oldStyle: Int
        val old = ds.typeface
        oldStyle = old?.style ?: 0
        // This keeps only the style bits that the old typeface had and newType lacks: old
        // BOLD_ITALIC (3) with new BOLD (1) gives 3 and ~1 = 2, so only italic is faked.
        val fakeStyle = oldStyle and newType.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            ds.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            // A negative skew slants glyphs to the right, imitating italic.
            ds.textSkewX = -0.25f
        }
        ds.typeface = newType
    }

    /**
     * Implemented from MetricAffectingSpan.
     *
     * @param paint the text paint
     */
    override fun updateMeasureState(paint: TextPaint) {
        val oldStyle: Int
        val old = paint.typeface
        oldStyle = old?.style ?: 0
        val fakeStyle = oldStyle and newType.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = newType
    }

    companion object
}

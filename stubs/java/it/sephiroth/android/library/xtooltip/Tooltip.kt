// Stand-in for xtooltip's Tooltip (it.sephiroth.android.library.xtooltip, sephiroth74's
// android-target-tooltip): not served. A small working tooltip with the library's API for the members
// the app calls: a text bubble (styled by styleId as a text appearance, max width, optional arrow) in a
// PopupWindow placed on one side of the anchor, kept on screen when fitToScreen is set, closed as its
// ClosePolicy says or by dismiss(), with the shown/hidden callbacks.
package it.sephiroth.android.library.xtooltip

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.TextViewCompat

class Tooltip private constructor(private val context: Context, private val builder: Builder) {

    enum class Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    private var popup: PopupWindow? = null
    private var onShown: ((Tooltip) -> Unit)? = null
    private var onHidden: ((Tooltip) -> Unit)? = null

    val isShowing: Boolean get() = popup?.isShowing == true

    fun doOnShown(func: ((tooltip: Tooltip) -> Unit)?): Tooltip = apply { onShown = func }

    fun doOnHidden(func: ((tooltip: Tooltip) -> Unit)?): Tooltip = apply { onHidden = func }

    fun show(parent: View, gravity: Gravity, fitToScreen: Boolean = false) {
        if (isShowing || parent.windowToken == null) return
        val anchor = builder.anchorView ?: parent
        val density = context.resources.displayMetrics.density
        val screenW = context.resources.displayMetrics.widthPixels
        val screenH = context.resources.displayMetrics.heightPixels
        val a = IntArray(2).also { anchor.getLocationOnScreen(it) }

        var side = gravity
        fun build(): View {
            val bubble = TextView(context).apply {
                // The style is applied only as a text appearance, and the bubble color stays
                // fixed; xtooltip instead reads its background, arrow and text settings from this
                // style's own attributes.
                builder.styleId?.let { TextViewCompat.setTextAppearance(this, it) }
                text = builder.text
                if (builder.maxWidth > 0) maxWidth = builder.maxWidth
                val p = (8 * density).toInt()
                setPadding(p, p, p, p)
                background = GradientDrawable().apply { setColor(BUBBLE); cornerRadius = 4 * density }
            }
            if (!builder.arrow || side == Gravity.CENTER) return bubble
            val arrow = TextView(context).apply {
                setTextColor(BUBBLE)
                text = when (side) { Gravity.BOTTOM -> "▲"; Gravity.TOP -> "▼"; Gravity.LEFT -> "▶"; else -> "◀" }
            }
            return LinearLayout(context).apply {
                orientation = if (side == Gravity.TOP || side == Gravity.BOTTOM) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
                setGravity(android.view.Gravity.CENTER)
                val arrowFirst = side == Gravity.BOTTOM || side == Gravity.RIGHT
                addView(if (arrowFirst) arrow else bubble)
                addView(if (arrowFirst) bubble else arrow)
            }
        }

        var content = build()
        content.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED)
        // Keeps the bubble on screen: a bottom/top bubble that does not fit flips to the other side.
        if (fitToScreen) {
            // Left and right bubbles never change side here, and only the clamping below keeps
            // them on screen; xtooltip tries its other gravities in turn when the one asked for
            // does not fit.
            if (side == Gravity.BOTTOM && a[1] + anchor.height + content.measuredHeight > screenH) side = Gravity.TOP
            else if (side == Gravity.TOP && a[1] - content.measuredHeight < 0) side = Gravity.BOTTOM
            if (side != gravity) {
                content = build()
                content.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED)
            }
        }
        val w = content.measuredWidth
        val h = content.measuredHeight
        var x = when (side) {
            Gravity.LEFT -> a[0] - w
            Gravity.RIGHT -> a[0] + anchor.width
            else -> a[0] + (anchor.width - w) / 2
        } + builder.xOffset
        var y = when (side) {
            Gravity.TOP -> a[1] - h
            Gravity.BOTTOM -> a[1] + anchor.height
            else -> a[1] + (anchor.height - h) / 2
        } + builder.yOffset
        if (fitToScreen) {
            x = x.coerceIn(0, maxOf(0, screenW - w))
            y = y.coerceIn(0, maxOf(0, screenH - h))
        }

        val policy = builder.closePolicy
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            if (policy.outside()) {
                isOutsideTouchable = true
                // A focusable popup takes the outside touch (consume); otherwise the touch goes on.
                isFocusable = policy.consume()
                if (!policy.consume()) setTouchInterceptor { _, e ->
                    if (e.action == MotionEvent.ACTION_OUTSIDE) dismiss()
                    false
                }
            }
            setOnDismissListener {
                popup = null
                onHidden?.invoke(this@Tooltip)
            }
        }
        if (policy.inside()) content.setOnClickListener { dismiss() }
        popup?.showAtLocation(parent, android.view.Gravity.NO_GRAVITY, x, y)
        onShown?.invoke(this)
    }

    fun hide() = dismiss()

    fun dismiss() {
        popup?.dismiss()
    }

    class Builder(private val context: Context) {
        internal var anchorView: View? = null
        internal var xOffset = 0
        internal var yOffset = 0
        internal var text: CharSequence? = null
        internal var styleId: Int? = null
        internal var maxWidth = 0
        internal var arrow = true
        internal var closePolicy = ClosePolicy.TOUCH_INSIDE_CONSUME

        /**
         * The follow argument is ignored, so the popup keeps the position it was first shown at;
         * in xtooltip, follow set to true makes the tooltip move with its anchor.
         */
        fun anchor(view: View, xoff: Int = 0, yoff: Int = 0, follow: Boolean = false): Builder = apply {
            anchorView = view
            xOffset = xoff
            yOffset = yoff
        }

        fun text(text: CharSequence): Builder = apply { this.text = text }

        fun styleId(styleId: Int?): Builder = apply { this.styleId = styleId }

        fun maxWidth(w: Int): Builder = apply { maxWidth = w }

        fun arrow(value: Boolean): Builder = apply { arrow = value }

        fun closePolicy(policy: ClosePolicy): Builder = apply { closePolicy = policy }

        fun create(): Tooltip = Tooltip(context, this)
    }

    private companion object {
        val BUBBLE = Color.parseColor("#37474F")
    }
}

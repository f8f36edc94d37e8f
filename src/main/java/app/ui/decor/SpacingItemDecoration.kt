/*
 * Reserves a gap before every item except the first and paints the line divider drawable below
 * each visible child. getItemOffsets sizes the gap from the divider's intrinsic height or width,
 * depending on the layout orientation. onDraw draws a horizontal line whatever the orientation,
 * inset by dividerSize from both padded edges.
 */
package app.ui.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.abilitygames.elevenwicktes.R

/**
 * An [RecyclerView.ItemDecoration] that applies a spacing between each item.
 */
class SpacingItemDecoration(context: Context, var dividerSize: Int = 0, var divider: Drawable? = null) : RecyclerView.ItemDecoration() {

    /**
     * Always loads the line divider drawable from the resources.
     */
    init {
        divider = context.resources.getDrawable(R.drawable.line_divider)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            return
        }
        // Position 0, and NO_POSITION (-1) for a view being removed, get no offset, so the gaps
        // fall only between items.
        if (parent.getChildAdapterPosition(view) < 1) {
            return
        }
        var orientation = 0
        val manager = parent.layoutManager
        // Any layout manager that is not a LinearLayoutManager throws here.
        when (manager) {
            is LinearLayoutManager -> orientation = (parent.layoutManager as LinearLayoutManager).orientation
            is GridLayoutManager -> orientation = (parent.layoutManager as GridLayoutManager).orientation
            else -> throw IllegalStateException(
                "DividerItemDecoration can only be used with a LinearLayoutManager."
            )
        }
        // With a 2px-high divider in a vertical list, each item after the first is pushed down by
        // 2px.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider!!.intrinsicHeight
        } else {
            outRect.left = divider!!.intrinsicWidth
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + dividerSize
        val right = parent.width - parent.paddingRight - dividerSize
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line sits just past the child's bottom margin; for example, bottom 100 and
            // margin 8 with a 2px divider give bounds from 108 to 110.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider!!.intrinsicHeight
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(c)
        }
    }
}

/*
 * Draws section headers as a RecyclerView decoration. getItemOffsets reserves each header's
 * measured height above every section-start row, and onDrawOver paints the headers into that gap.
 * When sticky is on, onDrawOver then paints the current section's header over the top. Both paths
 * go through header(), which takes one cached view per layout, binds it to the position and
 * measures it. Because of that, a header view only holds the binding from the most recent call.
 */
package app.ui.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a section header above each row that starts a section. The callback tells, per adapter
 * position, whether a section starts there and which layout its header uses, and fills the
 * inflated header. With sticky on, the header of the section at the top stays pinned there until
 * the next section's header pushes it up.
 */
class SectionHeaderProvider(private val sticky: Boolean, private val callback: Callback) :
    RecyclerView.ItemDecoration() {

    /**
     * Both methods are called for every visible row, on every offset pass and every draw pass.
     */
    interface Callback {
        /** (true when a section starts at position, layout of its header). */
        fun headerInfo(position: Int): Pair<Boolean, Int>

        fun bindHeader(headerView: View, position: Int)
    }

    /** One header view per layout, bound again for each position it is drawn for. */
    private val headerViews = HashMap<Int, View>()

    /**
     * The width is the parent's width less its horizontal padding, and the height is whatever the
     * layout asks for. For example, a 1080 px list with 16 px padding on each side measures its
     * headers at 1048 px.
     */
    private fun header(parent: RecyclerView, position: Int): View {
        val layout = callback.headerInfo(position).second
        // The view is inflated once per layout id, and later calls reuse it.
        val view = headerViews.getOrPut(layout) {
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        }
        callback.bindHeader(view, position)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width - parent.paddingLeft - parent.paddingRight, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The view is laid out at the origin; draw() then moves the canvas to put it in place.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && callback.headerInfo(position).first) {
            // Reserving exactly the header's height pushes the row down and leaves the gap that
            // onDrawOver fills.
            outRect.top = header(parent, position).measuredHeight
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && callback.headerInfo(position).first) {
                val view = header(parent, position)
                // child.top minus the header height puts the header in the gap above the row, and
                // paddingLeft lines it up with the width it was measured at.
                draw(canvas, view, parent.paddingLeft, child.top - view.measuredHeight)
            }
        }
        if (!sticky || parent.childCount == 0) return
        val first = parent.getChildAdapterPosition(parent.getChildAt(0))
        if (first == RecyclerView.NO_POSITION) return
        var sectionStart = first
        // Walks back from the first visible row to the start of its section, stopping at 0 when no
        // earlier position starts one.
        while (sectionStart > 0 && !callback.headerInfo(sectionStart).first) sectionStart--
        val pinned = header(parent, sectionStart)
        var top = 0
        // The next section's header pushes the pinned one up as it arrives.
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && callback.headerInfo(position).first) {
                val nextHeaderTop = child.top - header(parent, position).measuredHeight
                // Example: if the pinned header is 60 px tall and the next header's top is at 40,
                // top becomes -20, so the pinned header slides 20 px up. When the next header's
                // top is at 60 or more, top stays 0.
                if (nextHeaderTop < pinned.measuredHeight) top = nextHeaderTop - pinned.measuredHeight
                break
            }
        }
        // header() is called again because measuring the next header in the loop may have rebound
        // the shared view of the same layout to another position.
        draw(canvas, header(parent, sectionStart), parent.paddingLeft, top)
    }

    private fun draw(canvas: Canvas, view: View, left: Int, top: Int) {
        // save and restore keep the translation from carrying over into later drawing on the same
        // canvas.
        canvas.save()
        canvas.translate(left.toFloat(), top.toFloat())
        view.draw(canvas)
        canvas.restore()
    }
}

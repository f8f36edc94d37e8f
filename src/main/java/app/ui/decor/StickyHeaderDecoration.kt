/*
 * Draws fixed-height section headers using one shared view. getItemOffsets leaves headerHeight
 * above each section-start row. onDrawOver walks the visible rows and, for each row that gets a
 * header, rebinds, measures and draws that same view. When sticky is on, the first visible row's
 * header is clamped to the top.
 */
package app.ui.decor

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Section headers over a list grouped by section: a header (headerLayout, its first TextView showing
 * the callback's title) is drawn above each row the callback marks as a section start; with sticky,
 * the current section's header stays pinned at the top while its rows scroll under it.
 */
class StickyHeaderDecoration(
    private val headerHeight: Int,
    private val sticky: Boolean,
    private val headerLayout: Int,
    private val callback: SectionCallback
) : RecyclerView.ItemDecoration() {

    interface SectionCallback {
        fun isHeaderPosition(position: Int): Boolean
        fun getHeaderTitle(position: Int): CharSequence
    }

    /**
     * Inflated on the first draw, then reused for every header.
     */
    private var headerView: View? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && callback.isHeaderPosition(position)) outRect.top = headerHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val header = headerView ?: LayoutInflater.from(parent.context).inflate(headerLayout, parent, false).also { headerView = it }
        var previousTitle: CharSequence? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val title = callback.getHeaderTitle(position)
            // the first visible row carries its section's header (pinned when sticky); later rows only at a section start
            if ((sticky && previousTitle == null) || callback.isHeaderPosition(position)) {
                // The title goes into the first TextView found depth-first. If there is none, no
                // text is set and the header is drawn as it was inflated.
                titleView(header)?.text = title
                // The header is measured exactly at the parent's full width and at headerHeight,
                // whatever the layout asks for, so it fills the gap that getItemOffsets leaves.
                header.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY))
                header.layout(0, 0, header.measuredWidth, header.measuredHeight)
                c.save()
                // For the first row under sticky, maxOf keeps the header at 0 or lower. With
                // headerHeight 48, a row at top 100 gets its header at 52, and a row at top 10
                // gets it at 0. Later section headers are drawn after it, so one that reaches the
                // top overlaps it.
                c.translate(0f, (if (sticky && previousTitle == null) maxOf(0, child.top - headerHeight) else child.top - headerHeight).toFloat())
                header.draw(c)
                c.restore()
            }
            // previousTitle only records that a row has been handled; its value is never compared.
            previousTitle = title
        }
    }

    /**
     * Checks the view itself, then each child in order, recursing; returns null when no TextView
     * is found.
     */
    private fun titleView(view: View): TextView? = view as? TextView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { titleView(group.getChildAt(it)) } }
}

/*
 * Connects a RecyclerView to an EndlessScrollListener that passes load requests to the given
 * callback. attach must run before reset, which reads the late-initialized fields. reset refreshes
 * the adapter and rewinds the threshold and page counters so that paging starts over.
 */
package app.ui.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Helper to manage loading of paginated data.
 *
 */
class PaginationHelper {
    private lateinit var recyclerView: RecyclerView
    private lateinit var scrollListener: EndlessScrollListener
    private lateinit var onLoadMoreListener: LoadMoreCallback

    fun reset() {
        (recyclerView.adapter!!).notifyDataSetChanged()
        scrollListener.visibleThreshold = 5
        scrollListener.currentPage = 0
        scrollListener.previousTotal = 0
    }

    fun attach(rv: RecyclerView, onLoadingListener: LoadMoreCallback) {
        this.recyclerView = rv
        this.onLoadMoreListener = onLoadingListener
        val layoutManager =  rv.layoutManager!!
        // GridLayoutManager subclasses LinearLayoutManager, so only other managers, such as
        // staggered grids, get the span-scaled threshold.
        val isLinearManager =  rv.layoutManager is LinearLayoutManager

        scrollListener = object : EndlessScrollListener(layoutManager, isLinearManager){

            // The getter reads the field on every call, so it returns the callback stored by
            // attach.
            override val loadMoreListener: LoadMoreCallback
                get() = this@PaginationHelper.onLoadMoreListener
        }

        rv.addOnScrollListener(scrollListener)
    }
}

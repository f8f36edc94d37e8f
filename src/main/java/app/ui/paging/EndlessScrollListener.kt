package app.ui.paging

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Endless scrolling listener
 *
 */
abstract class EndlessScrollListener(var mLayoutManager: RecyclerView.LayoutManager, isLinearManager: Boolean) :
    RecyclerView.OnScrollListener() {

    var visibleThreshold = 5

    /**
     * The current offset index of data you have loaded
     */
    var currentPage = 0

    /**
     * The total number of items in the dataset after the last load
     */
    var previousTotal = 0

    /**
     * True if we are still waiting for the last set of data to load.
     */
    var loading = true

    var isBusy = false

    abstract val loadMoreListener : LoadMoreCallback


    init {
        if (!isLinearManager) {
            this.visibleThreshold = ((mLayoutManager as? StaggeredGridLayoutManager)?.spanCount
                ?: (mLayoutManager as GridLayoutManager).spanCount) * visibleThreshold
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount: Int = this.mLayoutManager.itemCount
        val lastVisibleItemPosition = when (this.mLayoutManager) {
                is StaggeredGridLayoutManager -> {                    //  Use StaggeredGridLayoutManager specific-logic here

                    val staggeredGridLayoutManager = this.mLayoutManager as StaggeredGridLayoutManager

                    // get last visible item position of each span
                    val lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null)

                    var maxSize = 0
                    (0 until staggeredGridLayoutManager.spanCount).forEach {
                        if (it == 0) {
                            maxSize = lastVisibleItemPositions[it]
                        }  else if (lastVisibleItemPositions[it] > maxSize) {
                            maxSize = lastVisibleItemPositions[it]
                        }

                    }
                    maxSize
                }
                is GridLayoutManager -> {                    //  Use GridLayoutManager specific-logic here
                val staggeredGridLayoutManager = this.mLayoutManager as GridLayoutManager

                staggeredGridLayoutManager.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                //  Use LinearLayoutManager specific-logic here
                val staggeredGridLayoutManager = this.mLayoutManager as LinearLayoutManager

                staggeredGridLayoutManager.findLastVisibleItemPosition()            }
            else -> {
                //  Throw OR handle other `layoutManager`
                0
            }
        }


        if(isBusy && loading && lastVisibleItemPosition < totalItemCount - visibleThreshold) {
            isBusy = false
            currentPage--
            loading = false
        }

        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++
            loading = true
            loadMoreListener.onLoadMore(currentPage, totalItemCount)
        }

    }
}

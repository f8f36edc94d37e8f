package app.ui.paging

/**
 * Callback used for endless scrolling lists.
 *
 */
interface LoadMoreCallback {
    fun onLoadMore(page: Int, totalItemsCount: Int)
}

/*
 * Checks that PaginationHelper asks for more items as soon as a two-column staggered grid shows
 * its last items.
 */
package app.ui.paging

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class PaginationHelperTest : AppTest() {

    @Test
    fun aStaggeredGridAsksForTheNextPageNearItsEnd() {
        val pages = mutableListOf<Int>()
        val list = RecyclerView(context).apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // The four items are only 10 pixels tall, far less than the 1920-pixel height, so
                // the first layout already reaches the end of the list.
                override fun getItemCount() = 4
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
        }
        // Each load-more request records the page number it is given.
        PaginationHelper().attach(list, object : LoadMoreCallback {
            override fun onLoadMore(page: Int, totalItemsCount: Int) { pages.add(page) }
        })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Exactly one request is expected, for page 1.
        assertEquals(listOf(1), pages)
    }
}

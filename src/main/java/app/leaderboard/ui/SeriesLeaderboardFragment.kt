/*
 * Shows one series leaderboard category. Its title, prize, image and column label come from the
 * category passed in the arguments, and its ranks come from the view model. loadData sets the
 * adapter and registers observers on loading, responseLiveData, rankList and emptyState, so each
 * state change updates the shimmer, the list, the no-data layout or an error message. The ranks
 * are then fetched when the device is online and the user is logged in; otherwise they are taken
 * from the category itself.
 */
package app.leaderboard.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.leaderboard.series.SeriesLeaderboardListViewModel
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.leaderboard.response.LeaderboardCategory
import com.mellaria.api.model.leaderboard.response.LeaderboardRank
import kotlinx.android.synthetic.main.frag_series_leaderboard.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SeriesLeaderboardFragment : BaseFragment() {
    private val screenName: String = this.javaClass.simpleName

    /**
     * Resolved by Koin on first access and tied to this fragment.
     */
    val viewModel: SeriesLeaderboardListViewModel by viewModel()

    /**
     * Hides the list when there are no ranks and redraws the adapter that loadData built from
     * rankList's value.
     */
    private val rankListObserver = Observer<ArrayList<LeaderboardRank>> {
        rv_leaderboard.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        rv_leaderboard.adapter?.notifyDataSetChanged()
    }

    /**
     * While loading, the shimmer replaces both the list and the no-data layout. When loading ends
     * the list is shown again, and a later empty rank list or empty state can hide it.
     */
    private val shimmerObserver = Observer<Boolean> {
        shimmer_leaderboard.visibility = if (it) View.VISIBLE else View.GONE
        rv_leaderboard.visibility = if (it) View.GONE else View.VISIBLE
        if (it) {
            layout_no_data.visibility = View.GONE
        }
    }

    /**
     * A null value leaves the no-data layout as it is.
     */
    private val noDataObserver = Observer<Boolean?> { isEmpty ->
        isEmpty?.let { layout_no_data.visibility = if (it) View.VISIBLE else View.GONE }
    }

    /**
     * Any error response ends the loading state, which hides the shimmer through shimmerObserver;
     * a message is shown only if the response carries one.
     */
    private val errorObserver = Observer<BaseResponse> { response ->
        viewModel.loading.value = false
        response.message?.let { showErrorMessage(it) }
    }

    override fun getScreenName(): String = screenName

    override fun getLayoutResId(): Int = R.layout.frag_series_leaderboard

    override fun loadData() {
        // With no arguments, the view model keeps whatever category it already had.
        arguments?.let { viewModel.category = it.getSerializable("71") as LeaderboardCategory? }
        val category: LeaderboardCategory? = viewModel.category
        rv_leaderboard.adapter =
            RecyclerAdapter(
                R.layout.row_series_leaderboard,
                viewModel.rankList.value,
                LeaderboardRankBinder(this)
            )

        tv_title.text = category?.leaderboardDetail?.name
        tv_prize.text = category?.first_prize
        AppHelpers.loadImage(img_leaderboard, category?.leaderboardDetail?.image)
        label_joined.text = category?.leaderboardDetail?.columnText
        img_info?.setOnClickListener(OpenDetailClickListener(this))

        viewModel.loading.observe(viewLifecycleOwner, shimmerObserver)
        viewModel.responseLiveData.observe(viewLifecycleOwner, errorObserver)
        viewModel.rankList.observe(viewLifecycleOwner, rankListObserver)
        viewModel.emptyState.observe(viewLifecycleOwner, noDataObserver)

        // Posting to the list defers the refresh to a later pass of the main thread, after
        // loadData and the observer registrations have finished.
        rv_leaderboard?.post { refreshIfOnline() }
    }

    // Loads ranks from the server when online and logged in, otherwise shows the ranks bundled with the category.
    private fun refreshIfOnline() {
        if (isNetworkAvailable(context!!) && dataService.isLoggedIn()) {
            viewModel.fetchRankList()
        } else {
            // With no bundled ranks the loading state is cleared and the empty-state layout is
            // shown.
            viewModel.category?.leaderboardRankList?.let {
                // The bundled ranks are used as they are, and loading is cleared here because no
                // fetch runs to clear it.
                viewModel.updateRankList(it)
                viewModel.loading.value = false
            } ?: run {
                viewModel.loading.value = false
                layout_no_data.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only Wi-Fi and cellular count as online; a network on any other transport, such as Ethernet,
     * returns false.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the active network's capabilities are checked; with no active network
            // the capabilities are null and the result is false.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        } else {
            // Older releases use activeNetworkInfo instead, where TYPE_MOBILE is the cellular
            // case.
            val info = manager.activeNetworkInfo
            info != null &&
                (info.type == ConnectivityManager.TYPE_WIFI || info.type == ConnectivityManager.TYPE_MOBILE)
        }
    }
}

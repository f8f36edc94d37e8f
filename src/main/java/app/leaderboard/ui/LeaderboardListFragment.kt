/*
 * Lists leaderboard categories for a chosen series, using a Koin-provided
 * SeriesLeaderboardViewModel built with the game category read from the arguments. loadData binds
 * the category RecyclerView and the series spinner to the view model's LiveData lists, registers
 * observers that toggle the shimmer, no-data and series views, and then requests the series list.
 * Choosing a series or pulling to refresh calls fetchSeriesLeaderboard, which picks the series at
 * the spinner's position. Because the adapters hold the view model's lists directly, the observers
 * only need to call notifyDataSetChanged.
 */
package app.leaderboard.ui

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.leaderboard.series.SeriesLeaderboardViewModel
import app.leaderboard.adapter.LeaderboardCategoryAdapter
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.leaderboard.response.LeaderboardCategory
import com.mellaria.main.dashboard.leaderboard.activity.LeaderboardDetailAct
import com.mellaria.main.dashboard.leaderboard.activity.SeriesLeaderboardAct
import kotlinx.android.synthetic.main.frag_leaderboard_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LeaderboardListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    override fun getScreenName(): String = LeaderboardListFragment::class.java.simpleName
    override fun getLayoutResId() = R.layout.frag_leaderboard_list
    private var gameCategory = ""

    /**
     * The view model is created on first access, which happens in loadData after gameCategory is
     * read; touching viewModel any earlier would build it with an empty category.
     */
    private val viewModel: SeriesLeaderboardViewModel by viewModel { parametersOf(gameCategory) }

    override fun loadData() {
        // A missing argument leaves gameCategory as an empty string.
        arguments?.apply {
            gameCategory = getString("15", "")
        }

        // The adapter and spinner receive the view model's current lists through !!, so those
        // LiveData must already hold non-null lists when this runs.
        rv_leaderboard_list.apply {
            adapter = LeaderboardCategoryAdapter(
                this@LeaderboardListFragment.context!!,
                viewModel.categoryList.value!!
            ) { categoryModel, position, isView ->
                if (isView) {
                    startActivityWithAnim(
                        LeaderboardDetailAct::class.java,
                        bundleOf("67" to categoryModel)
                    )
                } else {
                    // This uses seriesNames, while fetchSeriesLeaderboard uses seriesList; both
                    // are indexed by the same spinner position.
                    val series = viewModel.seriesNames.value!![spinner_series.selectedItemPosition]
                    startActivityWithAnim(
                        SeriesLeaderboardAct::class.java,
                        bundleOf(
                            "27" to series,
                            "66" to position,
                            "67" to viewModel.categoryList.value!!
                        )
                    )
                }
            }
            swipe_refresh_layout?.setOnRefreshListener(this@LeaderboardListFragment)
        }

        //set series names adapter
        spinner_series.adapter = ArrayAdapter(
            requireContext(),
            R.layout.row_spinner_series,
            viewModel.seriesNames.value!!
        )

        //set on series list itemSelected listener
        spinner_series.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A Spinner can also report the initial selection once its adapter has items, so a
                // first fetch may run without any user input.
                fetchSeriesLeaderboard()
            }
        }

        //add observers
        viewModel.loading.observe(viewLifecycleOwner, refreshingObserver)
        // loading drives the refresh state, and loading2 drives the full load, which also hides
        // the series row and decides the no-data view.
        viewModel.loading2.observe(viewLifecycleOwner, loadingObserver)
        viewModel.responseLiveData.observe(viewLifecycleOwner, errorObserver)
        viewModel.seriesNames.observe(viewLifecycleOwner, seriesListObserver)
        viewModel.categoryList.observe(viewLifecycleOwner, categoryListObserver)

        //request leaderboard
        viewModel.getSeriesLeaderboardList()
    }

    /**
     * While loading, swipe-to-refresh is disabled, so a second pull cannot start a request in the
     * middle of a load.
     */
    private val refreshingObserver = Observer<Boolean> {
        swipe_refresh_layout.isEnabled = !it

        //show hide shimmer layout
        rv_leaderboard_list.visibility = if (it) View.GONE else View.VISIBLE
        shimmer_leaderboard_list.visibility = if (it) View.VISIBLE else View.GONE
    }

    private val loadingObserver = Observer<Boolean> {
        //show hide shimmer layout
        ll_series.visibility = if (it) View.GONE else View.VISIBLE
        rv_leaderboard_list.visibility = if (it) View.GONE else View.VISIBLE
        shimmer_leaderboard_list.visibility = if (it) View.VISIBLE else View.GONE
        //show hide no data
        layout_no_data.visibility = if (!it && viewModel.seriesNames.value.isNullOrEmpty()) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * The spinner adapter wraps this same list object, so notifying it is enough to show the new
     * names.
     */
    private val seriesListObserver = Observer<ArrayList<String>> {
        //update spinner data
        (spinner_series.adapter as ArrayAdapter<*>).notifyDataSetChanged()

        //show hide series if no data
        ll_series.visibility = if (it.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private val categoryListObserver = Observer<ArrayList<LeaderboardCategory>> {
        //show hide no data
        layout_no_data.visibility = if (viewModel.loading2.value!! || !it.isEmpty()) {
            View.GONE
        } else View.VISIBLE

        //show hide categories
        rv_leaderboard_list.visibility = if (it.isNotEmpty()) {
            View.VISIBLE
        } else View.GONE
        //refresh categories adapter
        rv_leaderboard_list.adapter?.notifyDataSetChanged()
    }

    /**
     * Shows the message when one is present and hides the shimmer, but leaves the loading flags
     * unchanged.
     */
    private val errorObserver = Observer<BaseResponse> {
        //show error message
        it.message?.let(::showErrorMessage)
        shimmer_leaderboard_list.visibility = View.GONE
    }

    override fun onRefresh() {
        // The swipe indicator is cleared at once; the loading observers' shimmer shows progress
        // instead.
        swipe_refresh_layout.isRefreshing = false
        layout_no_data.visibility = View.GONE
        fetchSeriesLeaderboard()
    }

    //invoke api to fetch leaderboard of selected series
    private fun fetchSeriesLeaderboard() = runCatching {
        val leaderboardSeries =
            viewModel.seriesList.value!![spinner_series.selectedItemPosition]
        viewModel.getSeriesLeaderboard(leaderboardSeries)
    }.getOrElse {
        it.printStackTrace()
    }

    /**
     * The null-safe access lets this run even when the view is gone; smooth animates the scroll,
     * and otherwise the list jumps straight to the first item.
     */
    fun scrollToTop(smooth: Boolean = false) {
        rv_leaderboard_list?.apply {
            if (smooth) {
                smoothScrollToPosition(0)
            } else {
                scrollToPosition(0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

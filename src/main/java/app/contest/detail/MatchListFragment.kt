/*
 * Shows one category's upcoming matches in a swipe-to-refresh list, asking a HomePresenter for
 * them and receiving the answer through the HomeView callbacks. loadData reads the category and
 * section from the arguments, attaches a MatchListAdapter over the matches list and starts the
 * first load. Every load hides the list behind a shimmer placeholder until showUpcomingMatches or
 * showAlert ends it. Child views are found through an id-keyed cache that is emptied when the view
 * is destroyed.
 */
package app.contest.detail

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseAct
import app.base.BaseFragment
import app.home.view.HomeView
import app.game.ViewIds
import app.home.dialogs.MatchListAdapter
import app.home.presenter.HomePresenter
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.home.response.ResMatchList
import com.mellaria.api.model.home.response.ResNotificationList
import app.util.setVisible
import com.google.gson.JsonElement

class MatchListFragment : BaseFragment(), HomeView, SwipeRefreshLayout.OnRefreshListener {

	private val tagName: String = MatchListFragment::class.java.simpleName
	/**
	 * Cleared and refilled in place rather than replaced, because this same instance is handed to
	 * the adapter in loadData.
	 */
	private val matches = ArrayList<MatchModel>()
	private val viewModel by lazy { HomePresenter(this) }
	var gameCategory: String = ""
	private var sectionIndex: Int = 0
	/**
	 * Created by findCachedView on first lookup, so it stays null until then.
	 */
	private var viewCache: HashMap<Int, View?>? = null

	override fun getScreenName(): String = tagName

	override fun getLayoutResId(): Int = R.layout.frag_match_list

	override fun loadData() {
		arguments?.run {
			// A missing argument leaves the category as an empty string and the section index as
			// 0.
			gameCategory = getString("15", "")
			sectionIndex = getInt("22", 0)
		}
		(findCachedView(ViewIds.rv_match_list) as RecyclerView).adapter =
			MatchListAdapter(context!!, matches, sectionIndex, gameCategory, activity as BaseAct, false, OpenLineupsAction(this))
		// The adapter is set before this first load because showUpcomingMatches reaches it through
		// adapter!!.
		loadMatches()
		(findCachedView(ViewIds.swipe_match_list) as SwipeRefreshLayout?)?.setOnRefreshListener(this)
	}

	override fun onRefresh() {
		loadMatches()
	}

	fun loadMatches() {
		(findCachedView(ViewIds.rv_match_list) as RecyclerView).visibility = View.GONE
		(findCachedView(ViewIds.shimmer_match_list) as LinearLayout).visibility = View.VISIBLE
		// The result arrives through showUpcomingMatches or showAlert, and both of them hide the
		// shimmer and stop the refresh spinner.
		viewModel.getUpcomingMatches(gameCategory, javaClass)
	}

	override fun onBannerList(resBannerList: ResBannerList) {}

	override fun showUpcomingMatches(resMatchList: ResMatchList) {
		matches.clear()
		// Null entries are dropped, and a null data list leaves matches empty.
		resMatchList.data?.run { matches.addAll(filterNotNull()) }
		(findCachedView(ViewIds.rv_match_list) as RecyclerView).run {
			layoutAnimation = AnimationUtils.loadLayoutAnimation(
				context,
				R.anim.layout_animation_fall_down
			)
			// loadData attaches the adapter before any load starts, which is what this non-null
			// assertion relies on.
			adapter!!.notifyDataSetChanged()
			scheduleLayoutAnimation()
		}
		// Chooses between the list and the no-data layout only after the new rows are in place.
		updateEmptyState()
		(findCachedView(ViewIds.swipe_match_list) as SwipeRefreshLayout?)?.isRefreshing = false
		hideProgressView()
		(findCachedView(ViewIds.shimmer_match_list) as LinearLayout?)?.setVisible(false)
	}

	override fun showAlert(errorMessage: String, alertAction: Int, alertId: Int) {
		hideProgressView()
		(findCachedView(ViewIds.shimmer_match_list) as LinearLayout?)?.setVisible(false)
		// An empty message counts as an empty result, so the rows are cleared and the no-data
		// layout appears. Any other message keeps the previous rows and shows the error.
		when {
			errorMessage.isEmpty() -> {
				matches.clear()
				(findCachedView(ViewIds.rv_match_list) as RecyclerView?)?.adapter?.notifyDataSetChanged()
				updateEmptyState()
			}
			else -> {
				// loadMatches hid the list, so it has to be shown again for the previous rows to
				// stay visible.
				if (matches.isNotEmpty()) findCachedView(ViewIds.rv_match_list)?.visibility = View.VISIBLE
				showErrorMessage(errorMessage)
			}
		}
		(findCachedView(ViewIds.swipe_match_list) as SwipeRefreshLayout?)?.isRefreshing = false
	}

	fun updateEmptyState() {
		findCachedView(ViewIds.layout_no_data)?.visibility =
			if (matches.isEmpty()) View.VISIBLE else View.GONE
		findCachedView(ViewIds.rv_match_list)?.visibility =
			if (matches.isEmpty()) View.GONE else View.VISIBLE
	}

	override fun showNotificationCount(response: JsonElement) {}
	override fun showLeaderboardResponseError(response: JsonElement) {}
	override fun showRecentMatches(resMatchList: ResMatchList) {}
	override fun showMatchResponseError(response: JsonElement) {}
	override fun showNotifications(response: ResNotificationList) {}

	/**
	 * By default it jumps without animation, which is how HomeTabPageListener calls it.
	 */
	fun scrollListToTop(smooth: Boolean = false) {
		if (smooth) (findCachedView(ViewIds.rv_match_list) as RecyclerView?)?.smoothScrollToPosition(0)
		else (findCachedView(ViewIds.rv_match_list) as RecyclerView?)?.scrollToPosition(0)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Without this, later lookups would return children of the destroyed view instead of the
		// new one.
		viewCache?.clear()
	}

	// Looks up a child of the root view and caches it by id.
	fun findCachedView(id: Int): View? {
		val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
		var view = cache[id]
		// Only a null entry triggers a search, so an id missing from the layout is searched again
		// on every call.
		if (view == null) {
			// Before the view exists or after it is gone, this returns null and caches nothing.
			val root = getView() ?: return null
			view = root.findViewById(id)
			cache[id] = view
		}
		return view
	}

	fun clearViewCache() {
		viewCache?.clear()
	}
}

/*
 * Builds the "more" screen, an expandable list of option rows made of titles from resources plus
 * server pages grouped by category. loadData creates the presenter, binds an adapter over the
 * shared pages list and requests content; the MoreView callbacks showStaticContent and showError
 * each rebuild pages from resources before notifying the adapter. Tapping a row opens a dedicated
 * activity or a web page, or toggles expandedIndex and rebinds the whole list. Pull-to-refresh
 * requests content again, and a result from the point system screen switches the home tabs to the
 * chosen game.
 */
package app.more.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.contest.detail.HomeFragment
import app.dashboard.home.HomeContainerFrag
import app.game.BuildConfig
import app.game.ViewIds
import app.ui.decor.SpacingItemDecoration
import app.more.points.MorePresenter
import app.more.view.MoreView
import app.util.AppHelpers
import app.util.setVisible
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.more.StaticPageModel
import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import com.mellaria.main.dashboard.HomeAct
import com.mellaria.main.dashboard.more.MoreWebViewAct
import com.mellaria.main.dashboard.more.OfferAct
import com.mellaria.main.dashboard.more.PointSystemAct
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout

class MoreFragment : BaseFragment(), MoreView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Titles read from resources, recreated on every loadMoreOptions call.
     */
    private lateinit var moreOptionArray: ArrayList<String>
    private lateinit var moreModel: MorePresenter
    /**
     * Position of the one expanded top-level row, or -1 when none is; setting a new position
     * implicitly collapses the previous one.
     */
    var expandedIndex = -1
    /**
     * Backing list handed to the top-level adapter and mutated in place, never reassigned, so
     * changes show only after notifyDataSetChanged.
     */
    private val pages = ArrayList<StaticPageModel>()
    override fun getLayoutResId(): Int = R.layout.frag_more

    override fun getScreenName(): String = this::class.java.simpleName
    /**
     * One instance is shared by the top list and every sub-list; activity!! throws if it is first
     * read while the fragment is detached.
     */
    private val itemDecoration: SpacingItemDecoration by lazy {
        SpacingItemDecoration(
            activity!!,
            resources.getDimensionPixelSize(R.dimen._15dp)
        )
    }

    /**
     * The presenter must exist before fetchStaticContent runs, otherwise the request is skipped.
     */
    override fun loadData() {
        moreModel = MorePresenter(this)
        // Bound while pages is still empty; rows appear after a content or error callback fills
        // it.
        requireView().findViewById<RecyclerView>(ViewIds.rv_more_option).adapter =
            createAdapter(pages, R.layout.row_expandable_list_item)
        requireView().findViewById<RecyclerView>(ViewIds.rv_more_option)
            .addItemDecoration(itemDecoration)
        fetchStaticContent()
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_more)?.setOnRefreshListener(this)
        // The shown version comes from a fixed literal, not from build metadata.
        requireView().findViewById<TextView>(ViewIds.tv_version_name).text =
            getString(R.string.version_name, "2.29")
        if (BuildConfig.HAS_FEATURE_RUMMY_AD) {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_rummy_ad).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatImageView>(ViewIds.btn_close_rummy_ad)
                .setOnClickListener {
                    requireView().findViewById<ConstraintLayout>(ViewIds.cl_rummy_ad).visibility =
                        View.GONE
                }
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_rummy_ad)
                .setOnClickListener {

                    if (getActivity() != null)
                        AppHelpers.openBrowser("https://promo.example/ad-link", requireContext())
                }
        } else {
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_rummy_ad).visibility =
                View.GONE
        }
    }

    /**
     * Resets pages to the resource titles only; callers append server pages afterwards, and
     * clearing first keeps a refresh from duplicating rows.
     */
    private fun loadMoreOptions() {
        pages.clear()
        moreOptionArray = arrayListOf(
            *requireContext().resources.getStringArray(R.array.more_static_options)
        )
        // remove drops only the first matching title and does nothing if it is absent.
        if (BuildConfig.IS_PLAYSTORE_BUILD) {
            moreOptionArray.remove(getString(R.string.offers_title))
        }
        val staticPageModel = moreOptionArray.map {
            StaticPageModel().apply {
                title = it
            }
        }
        // On the just-cleared list, inserting at 0 is the same as appending.
        pages.addAll(0, staticPageModel)
    }

    private fun createAdapter(
        sourceList: List<StaticPageModel>,
        layoutRes: Int
    ): RecyclerAdapter<StaticPageModel> {
        // The bind lambda reads sourceList[pos] rather than item, so the list passed here must
        // match what the adapter displays.
        return RecyclerAdapter(layoutRes, sourceList, { holder, pos, item ->
            holder.itemView.findViewById<TextView>(ViewIds.tv_option_title).text =
                sourceList[pos].title

            // A row counts as expandable only when its subPages is non-null and non-empty.
            if (sourceList[pos].subPages.isNullOrEmpty()
                    .not()
            ) {//If you have sub-option for this position
                if (expandedIndex == pos) {//Is option expanded
                    holder.itemView.findViewById<AppCompatImageView>(ViewIds.iv_right_arrow).rotation =
                        -90f
                    holder.itemView.findViewById<AppCompatImageView>(ViewIds.iv_right_arrow).isSelected =
                        true
                    // Removing before adding keeps a recycled view from stacking the same
                    // decoration on every bind.
                    holder.itemView.findViewById<RecyclerView>(ViewIds.rv_sub_option)
                        .removeItemDecoration(itemDecoration)
                    holder.itemView.findViewById<RecyclerView>(ViewIds.rv_sub_option)
                        .addItemDecoration(itemDecoration)
                    // The nested adapter reuses this same bind and click logic, with the
                    // expanded-row layout.
                    holder.itemView.findViewById<RecyclerView>(ViewIds.rv_sub_option).adapter =
                        createAdapter(
                            sourceList[pos].subPages?.toList()!!,
                            R.layout.row_expanded_list_item
                        )
                    holder.itemView.findViewById<RecyclerView>(ViewIds.rv_sub_option).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<View>(ViewIds.divider).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<RecyclerView>(ViewIds.rv_sub_option).visibility =
                        View.GONE
                    holder.itemView.findViewById<View>(ViewIds.divider).visibility = View.GONE
                    holder.itemView.findViewById<AppCompatImageView>(ViewIds.iv_right_arrow).rotation =
                        0f
                    holder.itemView.findViewById<AppCompatImageView>(ViewIds.iv_right_arrow).isSelected =
                        false
                }
            } else {//If position does not have sub option then hide sub option recycler
                holder.itemView.findViewById<RecyclerView>(ViewIds.rv_sub_option).visibility =
                    View.GONE
                holder.itemView.findViewById<View>(ViewIds.divider).visibility = View.GONE
                holder.itemView.findViewById<AppCompatImageView>(ViewIds.iv_right_arrow).rotation =
                    0f
                holder.itemView.findViewById<AppCompatImageView>(ViewIds.iv_right_arrow).isSelected =
                    false
            }
        }, if (layoutRes == R.layout.row_expandable_list_item) R.id.ll_main_expandable else R.id.ll_main,
            { view, item, pos ->

                if (item.title == getString(R.string.point_system)) {

                    // Request code 1 is the one onActivityResult reacts to.
                    startActivityForResultWithAnim(
                        PointSystemAct::class.java, 1
                    )
                } else if (item.title == getString(R.string.offers_title)) {
                    startActivityWithAnim(
                        OfferAct::class.java
                    )
                } else {
                    // Rows without sub-pages open as a web page; rows with them toggle expansion.
                    if (item.subPages.isNullOrEmpty()) {
                        openStaticPage(item)
                    } else {

                        // With expandedIndex 2, tapping row 2 sets -1 and collapses it; tapping
                        // row 4 sets 4, and row 2 collapses on the rebind.
                        if (expandedIndex == pos) {
                            expandedIndex = -1
                        } else {
                            expandedIndex = pos
                        }
                        // Rebinding every row is what collapses the previously expanded one.
                        requireView().findViewById<RecyclerView>(ViewIds.rv_more_option).adapter?.notifyDataSetChanged()

                    }
                }
            })
    }

    /**
     * Title and contents go in under the keys "27" and "28"; request code 110 is ignored by
     * onActivityResult.
     */
    private fun openStaticPage(item: StaticPageModel) {
        val bundle = Bundle()
        bundle.putString("27", item.title)
        bundle.putString("28", item.contents)
        startActivityForResultWithAnim(MoreWebViewAct::class.java, 110, bundle)
    }

    // Does nothing until loadData has created the presenter
    private fun fetchStaticContent() {
        if (::moreModel.isInitialized) {
            // The shimmer stays up and the list hidden until showStaticContent or showError
            // reverses this.
            requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_more_list).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rv_more_option).visibility = View.GONE
            moreModel.fetchStaticContent(javaClass)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to an OK result from request 1 that carries data.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            //Back from the point system: switch home to the chosen game tab
            if (data.hasExtra("66") && activity is HomeAct) {
                // The value is used as a tab index; an index with no tab makes getTabAt return
                // null, so nothing is selected.
                val gameType: Int = data.getIntExtra("66", 0)
                val homeContainerFrag: HomeContainerFrag? =
                    ((activity as HomeAct)
                        .supportFragmentManager.findFragmentByTag(HomeContainerFrag::class.java.simpleName)) as? HomeContainerFrag
                if (homeContainerFrag != null) {
                    // Selects the first home tab before picking the game tab inside it.
                    homeContainerFrag.requireView().findViewById<TabLayout>(ViewIds.tab_layout_home)
                        .getTabAt(0)?.select()
                    // first() throws on an empty tabItems; the cast assumes each entry is a Triple
                    // whose first value is the fragment.
                    val homeFrag =
                        (homeContainerFrag.tabItems.first() as Triple<BaseFragment, Int, Int>).first
                    if (homeFrag is HomeFragment) {
                        homeFrag.requireView().findViewById<TabLayout>(ViewIds.tab_lt_home_games)
                            .getTabAt(gameType)?.select()
                    }
                }

            }
        }
    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {
        // Any exception, such as requireView after the view is gone, is printed and swallowed,
        // leaving the shimmer and list as they were.
        runCatching {
            loadMoreOptions()
            // groupBy keeps categories in first-seen order. Example: data [A(null), B(X), C(X)]
            // gives the resource rows, then A, then one row titled X with sub-pages [B, C].
            resStaticContent.data?.groupBy { it.category }?.forEach {
                if (it.key == null) {
                    pages.addAll(it.value)
                } else {
                    pages.add(StaticPageModel().apply { title = it.key;subPages = it.value })

                }
            }
            // Uses a null-safe view here, but the requireView calls below throw if it is null,
            // which runCatching catches.
            view?.findViewById<RecyclerView>(ViewIds.rv_more_option)?.adapter?.notifyDataSetChanged()
            requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_more_list).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.rv_more_option).visibility = View.VISIBLE
        }.onFailure { it.printStackTrace() }
    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {
    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {
    }

    override fun showCss(resCss: ResCss) {
    }

    override fun showOffers(resOfferList: ResOfferList) {
    }

    /**
     * The swipe spinner is cleared at once; the shimmer shown by fetchStaticContent signals
     * loading instead.
     */
    override fun onRefresh() {
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_more)?.isRefreshing = false
        fetchStaticContent()
    }

    /**
     * On error the list still shows the resource options, so the screen is not left empty, though
     * server pages are dropped.
     */
    override fun showError(errorMessage: String, apiId: Int, errCode: Int) {
        runCatching {
            showErrorMessage(errorMessage)
            loadMoreOptions()
            view?.findViewById<RecyclerView>(ViewIds.rv_more_option)?.adapter?.notifyDataSetChanged()
            view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer_more_list)
                ?.setVisible(false)
            view?.findViewById<RecyclerView>(ViewIds.rv_more_option)?.setVisible(true)
        }.onFailure { it.printStackTrace() }
    }
}

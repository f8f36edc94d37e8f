/*
 * Lists offers with pull-to-refresh. loadData sets the title and empty-state text, creates the
 * presenter, binds a RecyclerAdapter over the offers list and starts the first load. loadOffers
 * shows the shimmer placeholder and asks the presenter for offers, which answers through
 * showOffers or showError. Row taps go to OfferClickAction and the back button to
 * OfferBackClickListener. Because moreModel is assigned in loadData, loadOffers and onRefresh
 * depend on loadData having run first.
 */
package app.more.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.game.ViewIds
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.more.points.MorePresenter
import app.more.view.MoreView
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.more.OfferModel
import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import com.facebook.shimmer.ShimmerFrameLayout
import app.util.setVisible

class OfferListFragment : BaseFragment(), MoreView, SwipeRefreshLayout.OnRefreshListener {

    lateinit var moreModel: MorePresenter

    private val screenName: String = OfferListFragment::class.java.simpleName

    override fun getScreenName(): String {
        return screenName
    }

    override fun onViewDestroyed() {

    }

    /**
     * The same list instance is the adapter's item source, so showOffers fills it in place and
     * then notifies the adapter instead of building a new adapter.
     */
    private val offers = arrayListOf<OfferModel>()

    override fun getLayoutResId(): Int {
        return R.layout.frag_offer_list
    }

    override fun onRefresh() {
        // The swipe spinner stops at once, and the shimmer shown by loadOffers stands in as the
        // loading indicator.
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_offer)?.isRefreshing = false
        loadOffers()
    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {

    }

    override fun showOffers(resOfferList: ResOfferList) {
        // A null data or offers field keeps the previous offers, while an empty list clears them.
        resOfferList.data?.offers?.let {
            offers.clear()
            offers.addAll(it)

        }

        requireView().findViewById<RecyclerView>(ViewIds.rv_offer_list)
            ?.adapter?.notifyDataSetChanged()


        // The shimmer goes off and the list on first, then the last two lines decide the empty
        // case: zero offers shows the no-data view and hides the list, and any offer shows the
        // list and hides the no-data view.
        requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_offer_list).visibility = View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.rv_offer_list).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.frg_no_data)?.isVisible = offers.isEmpty()
        requireView().findViewById<RecyclerView>(ViewIds.rv_offer_list)?.isGone = offers.isEmpty()


    }

    override fun loadData() {

        requireView().findViewById<AppCompatTextView>(ViewIds.txt_title).text =
            getString(R.string.offers_title)
        requireView().findViewById<View>(ViewIds.frg_no_data)
            .findViewById<TextView>(ViewIds.tv_no_data_message).text = getString(R.string.no_data_found)

        moreModel = MorePresenter(this)
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back)
            .setOnClickListener(OfferBackClickListener(this))

        val adapter = RecyclerAdapter(
            layoutId = R.layout.row_offers_list,
            items = offers,
            binder = OfferViewBinder,
            selectableViewId = R.id.cv_main,
            callback = OfferClickAction(this)
        )

        requireView().findViewById<RecyclerView>(ViewIds.rv_offer_list)
            .adapter = adapter

        // The refresh listener is attached only after this first load starts, so onRefresh can run
        // only once moreModel exists.
        loadOffers()

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_offer)?.setOnRefreshListener(this)
    }

    override fun showCss(resCss: ResCss) {
    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {

    }

    override fun showError(errorMessage: String, errorCode: Int, extra: Int) {
        // The error appears as a message, and any offers already in the list stay in place.
        showErrorMessage(errorMessage)
        // On error the shimmer and list are switched through setVisible, and the no-data view keeps
        // whatever state it had.
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer_offer_list)?.setVisible(false)
        view?.findViewById<RecyclerView>(ViewIds.rv_offer_list)?.setVisible(true)
    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {
    }

    fun loadOffers() {
        // All three views are reset so that every load, including a refresh, starts from the
        // placeholder whatever the previous result showed.
        requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_offer_list).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.rv_offer_list).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.frg_no_data).visibility = View.GONE

        moreModel.getOfferList(OfferListFragment::class.java)
    }

    override fun onDestroyView() {

        super.onDestroyView()


    }
}

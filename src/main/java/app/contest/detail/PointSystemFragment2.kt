/*
 * Shows a point-system list for a game category and format read from the fragment arguments, and
 * acts as the view a MorePresenter reports back to. loadData wires the adapter over the shared
 * pointSystems list, adds section headers and an empty-state observer, shows the shimmer, then
 * requests data. Later, showPointSystems or showError swaps the shimmer out.
 */
package app.contest.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.RecyclerAdapter
import app.game.ViewIds
import app.ui.decor.SectionHeaderProvider
import app.more.points.MorePresenter
import app.more.view.MoreView
import app.util.setVisible
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import com.facebook.shimmer.ShimmerFrameLayout

class PointSystemFragment2 : BaseFragment(), MoreView {
    private val tag = PointSystemFragment2::class.java.simpleName
    private lateinit var moreModel: MorePresenter
    /**
     * Backing list of the adapter; it is refilled in place so the adapter keeps the same instance.
     */
    val pointSystems = ArrayList<PointSystem>()
    private var format: String = ""
    private var gameCategory: String = ""
    override fun getScreenName(): String {
        return tag
    }

    override fun getLayoutResId(): Int {
        return R.layout.frg_point_system

    }

    override fun loadData() {
        // Only the no-data message text is set here; the panel itself is hidden further down.
        requireView().findViewById<View>(ViewIds.frg_no_data).also {
            it.findViewById<TextView>(ViewIds.tv_no_data_message).text = getString(R.string.no_data_found)


        }

        // "30" holds the format, "15" the game category
        format = arguments?.getString("30", "").orEmpty()
        gameCategory = arguments?.getString("15", "").orEmpty()
        // The presenter gets this fragment as its view, so its results arrive in showPointSystems
        // or showError.
        moreModel = MorePresenter(this)


        val adapter = RecyclerAdapter(R.layout.row_point_system, pointSystems, PointSystemItemRenderer)


        requireView().findViewById<RecyclerView>(ViewIds.rv_point_system).adapter = adapter

        requireView().findViewById<RecyclerView>(ViewIds.rv_point_system).addItemDecoration(SectionHeaderProvider(false, PointSystemHeaderCallback(this@PointSystemFragment2)))

        // Adapter changes, including the notifyDataSetChanged in showPointSystems, reach
        // EmptyStateObserver.
        requireView().findViewById<RecyclerView>(ViewIds.rv_point_system).adapter?.registerAdapterDataObserver(EmptyStateObserver(this))

        // Until a result arrives only the shimmer shows; the list and the no-data panel are
        // hidden.
        requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmer_point_system).visibility = View.VISIBLE

        requireView().findViewById<RecyclerView>(ViewIds.rv_point_system).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.frg_no_data).visibility = View.GONE
        moreModel.getPointSystems(gameCategory, format = format, javaClass = javaClass)



    }







    /**
     * Replaces the whole list in place, then swaps the shimmer for the list; the views are left
     * alone if the view is already gone.
     */
    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {
        pointSystems.clear()
        pointSystems.addAll(pointSystemList)
        view?.findViewById<RecyclerView>(ViewIds.rv_point_system)?.adapter?.notifyDataSetChanged()


        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer_point_system)?.visibility = View.GONE

        view?.findViewById<RecyclerView>(ViewIds.rv_point_system)?.visibility = View.VISIBLE

    }

    /**
     * On failure the message is shown and the list is made visible again, still holding whatever
     * items it had before.
     */
    override fun showError(errorMessage: String, code: Int, method: Int) {
        showErrorMessage(errorMessage)
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmer_point_system)?.setVisible(false)
        view?.findViewById<RecyclerView>(ViewIds.rv_point_system)?.setVisible(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * The remaining MoreView callbacks have empty bodies here.
     */
    override fun showSiteContent(resSiteContent: ResSiteContent) {
    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {
    }

    override fun showOffers(resOfferList: ResOfferList) {
    }

    override fun showCss(resCss: ResCss) {
    }

}

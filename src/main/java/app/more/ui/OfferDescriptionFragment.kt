/*
 * Shows one offer in full: loadData reads the offer from the arguments, fills the title, image and
 * short description, and configures the web view. If the offer has HTML details, it requests the
 * common stylesheet, and showCss or showError passes it to loadHtml, which puts it ahead of the
 * details. The progress view hides when that answer arrives, and OfferWebViewClient dismisses the
 * dialog after the page loads.
 */
package app.more.ui

import android.view.View
import android.webkit.WebSettings
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.game.ViewIds
import app.base.BaseFragment
import app.more.points.MorePresenter
import app.more.view.MoreView
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.more.OfferModel
import com.mellaria.api.model.more.response.CssType
import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import com.mellaria.helper.custom.CustomWebView
import app.util.AppHelpers

class OfferDescriptionFragment : BaseFragment(), MoreView {


    /**
     * The presenter is built on first use, so offers without details never create one.
     */
    private val presenter = lazy { MorePresenter(this) }

    private val screenName: String = OfferDescriptionFragment::class.java.simpleName
    lateinit var offerModel: OfferModel
    override fun getScreenName(): String {
        return screenName
    }

    override fun onViewDestroyed() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_offer_description
    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {

    }

    override fun showOffers(resOfferList: ResOfferList) {


    }

    override fun loadData() {
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back)
            .setOnClickListener(BackPressListener(this))


        showProgressView()


        val webSettings = requireView().findViewById<CustomWebView>(ViewIds.webview).settings
        // JavaScript and DOM storage are enabled for the details HTML, and the cache is bypassed
        // so each load fetches resources afresh.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        requireView().findViewById<CustomWebView>(ViewIds.webview)
            .setWebViewClient(OfferWebViewClient(this))


        // With no arguments, or no offer under this key, nothing below runs and the offer views
        // stay unfilled.
        arguments?.let {
            (it.getSerializable("29") as OfferModel?)?.let { model ->
                offerModel = model
                val title = model.title
                requireView().findViewById<AppCompatTextView>(ViewIds.tv_offer_title).text = title
                requireView().findViewById<AppCompatTextView>(ViewIds.txt_title).text = title
                AppHelpers.loadImage(
                    requireView().findViewById<AppCompatImageView>(ViewIds.iv_offer),
                    model.offerImg1,
                    null,
                    R.drawable.ic_placeholder,
                    false
                )

                // Example: details "<p>Hi</p>" request the stylesheet, while null or "" skips it
                // and ends both progress indicators here, since no page will load to end them.
                if (model.offerDetails.isNullOrEmpty().not()) {
                    presenter.value.requestCss(CssType.Common.type, javaClass)

                } else {
                    hideProgressView()
                    dismissProgressDialog()
                }
                requireView().findViewById<AppCompatTextView>(ViewIds.tv_offer_description).text =
                    model.shortDescription

                requireView().findViewById<AppCompatTextView>(ViewIds.tv_offer_description)
                    .visibility = View.VISIBLE

            }

        }


    }

    override fun showCss(resCss: ResCss) {
        hideProgressView()
        // Only the first stylesheet entry is used. A null list, an empty list or null content
        // gives an empty string, so the details still load without styles.
        resCss.data?.firstOrNull()?.content.orEmpty().let {

            loadHtml(it)


        }
    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {

    }

    override fun showError(errorMessage: String, errorCode: Int, extra: Int) {
        hideProgressView()
        // Only code 501 still shows the details, with an empty style block; other errors load
        // nothing into the web view.
        if (errorCode == 501) {
            loadHtml("")


        }


    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {

    }

    /**
     * Example: content "p{color:red}" and details "<p>Hi</p>" give "<style> p{color:red} </style>
     * <p>Hi</p>"; offerModel must already be set by loadData.
     */
    fun loadHtml(content: String) {
        requireView().findViewById<CustomWebView>(ViewIds.webview)
            .loadDataWithBaseURL(
                null,
                "<style> $content </style> " + offerModel.offerDetails,
                "text/html",
                "UTF-8",
                null
            )


        requireView().findViewById<CustomWebView>(ViewIds.webview).visibility = View.VISIBLE
    }

    override fun onDestroyView() {


        super.onDestroyView()


    }
}

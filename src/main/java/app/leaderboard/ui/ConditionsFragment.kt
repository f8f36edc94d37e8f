/*
 * Shows the leaderboard's terms-and-conditions HTML in a WebView, with a stylesheet fetched
 * through MorePresenter placed in front of it. loadData reads the HTML from the hosting
 * LeaderboardDetailAct, configures the WebView, shows the progress view and requests the CSS.
 * showCss or showError then hides the progress view and renders the page through loadStyledHtml.
 * The other MoreView callbacks are left empty.
 */
package app.leaderboard.ui

import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseFragment
import app.more.points.MorePresenter
import app.more.view.MoreView
import app.util.AppHelpers.logDebug
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.more.response.CssType
import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import com.mellaria.main.dashboard.leaderboard.activity.LeaderboardDetailAct
import kotlinx.android.synthetic.main.frag_conditionds.*

class ConditionsFragment :
    BaseFragment(),
    MoreView {
    override fun getScreenName(): String = ConditionsFragment::class.java.simpleName
    override fun getLayoutResId() = R.layout.frag_conditionds

    private val presenter by lazy { MorePresenter(this) }

    // Set in loadData before the CSS request, so it is already in place when showCss or showError
    // renders the page.
    private var termsHtml: String? = null

    // The unchecked cast means this fragment only works when hosted by LeaderboardDetailAct; a
    // missing detail gives an empty string rather than null.
    override fun loadData() {
        (activity as LeaderboardDetailAct).leaderboardCategory?.apply {
            termsHtml = this.leaderboardDetail?.termsConditionsHtml ?: ""
        }
        try {
            val webSettings = webview.settings
            webSettings?.javaScriptEnabled = true
            webSettings.userAgentString =
                "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0"
            webSettings.domStorageEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.setSupportZoom(true)
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            // The progress view is hidden here when the page finishes and also in showCss,
            // whichever happens first.
            webview?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView,
                    url: String
                ) {
                    super.onPageFinished(view, url)
                    hideProgressView()
                    logDebug("onPageFinished$url")
                }
            }
        } catch (e: Exception) {
            hideProgressView()
        }
        // Progress is shown after the try block, so even if WebView setup throws, the spinner
        // stays up until the CSS response or error arrives.
        showProgressView()
        // fetch css
        presenter.requestCss(CssType.Condition.type, ConditionsFragment::class.java)
    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {
    }

    override fun showOffers(resOfferList: ResOfferList) {
    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {
    }

    override fun showCss(resCss: ResCss) {
        hideProgressView()
        // Only the first CSS entry's content is used; a missing list or entry gives empty CSS, and
        // the terms render unstyled.
        loadStyledHtml(resCss.data?.firstOrNull()?.content ?: "")
    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {
    }

    override fun showError(
        errorMessage: String,
        errorCode: Int,
        type: Int
    ) {
        hideProgressView()
        // Only code 501 still renders the terms, with empty CSS; any other error code leaves the
        // WebView without content.
        when (errorCode) {
            501 -> {
                loadStyledHtml("")
            }
        }
    }

    // Builds one document: a style block followed by the terms markup, loaded with no base URL or
    // history URL.
    private fun loadStyledHtml(cssString: String) {
        webview.loadDataWithBaseURL(
            null,
            "<style> $cssString </style> ${termsHtml}",
            "text/html",
            "UTF-8",
            null
        )
    }
}

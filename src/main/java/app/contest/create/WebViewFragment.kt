/*
 * Shows a web page in an embedded WebView, taking the URL from the fragment's arguments. loadData
 * hides the toolbar, configures the WebView and installs a PageLoadClient, wires the back button,
 * then calls loadContent. loadContent shows the progress view and starts loading only when the
 * network is available. PageLoadClient hides the progress view once the page finishes. The
 * MoreView display callbacks do nothing here.
 */
package app.contest.create

import android.view.View
import android.webkit.WebSettings
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import app.base.BaseFragment
import app.game.ViewIds
import app.more.view.MoreView
import app.wickets.ui.NetworkChecker
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import com.mellaria.helper.custom.CustomWebView
import org.koin.android.ext.android.inject

class WebViewFragment : BaseFragment(), MoreView {

    private val tag = WebViewFragment::class.java.simpleName
    /**
     * Injected lazily through Koin and used only for the connectivity check in loadContent.
     */
    private val statsManager: NetworkChecker by inject()


    override fun getLayoutResId(): Int {
        return R.layout.act_webview
    }

    override fun getScreenName(): String = tag


    /**
     * This and the following MoreView callbacks are empty, so any results delivered to them are
     * dropped.
     */
    override fun showOffers(resOfferList: ResOfferList) {

    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {

    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {

    }

    override fun showCss(resCss: ResCss) {

    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {

    }

    override fun showError(errorMessage: String, code: Int, extra: Int) {

    }

    override fun loadData() {
        requireView().findViewById<Toolbar>(ViewIds.my_toolbar).setVisibility(View.GONE)
        // If setting up the WebView throws, the progress view is hidden, and the back button and
        // loadContent still run afterwards.
        try {
            val webSettings = requireView().findViewById<CustomWebView>(ViewIds.webview).settings
            webSettings?.javaScriptEnabled = true
            // Every page loaded here sees this fixed user agent string instead of the WebView's
            // default one.
            webSettings.userAgentString =
                "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0"
            webSettings.domStorageEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.setSupportZoom(true)
            // Loads ignore the WebView cache, so each visit fetches the page again from the
            // network.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            // This client is what hides the progress view shown in loadContent.
            requireView().findViewById<CustomWebView>(ViewIds.webview)?.webViewClient =
                PageLoadClient(this)
        } catch (e: Exception) {
            hideProgressView()
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener(BackClickListener2(this))
        loadContent()
    }

    fun loadContent() {
        if (statsManager.isNetworkAvailable()) {
            showProgressView()
            arguments?.let {
                // The URL is read from the argument stored under the key "61". If the arguments or
                // the key are absent, nothing else happens in this branch.
                val url = it.getString("61")
                url?.let { strUrl ->
                    if (strUrl.isNotEmpty()) {
                        requireView().findViewById<CustomWebView>(ViewIds.webview).loadUrl(strUrl)
                    } else {
                        // An empty URL starts no load, and so no page-finished callback follows,
                        // so the progress view is hidden here.
                        hideProgressView()
                    }
                }
            }

        } else {

            // When offline, no progress view is shown and the URL is not read. Only the connection
            // error message appears.
            showErrorMessage(getString(R.string.error_internet_connection))
        }
    }

}

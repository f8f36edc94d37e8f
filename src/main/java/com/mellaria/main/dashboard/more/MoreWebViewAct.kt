/*
 * Shows either HTML content or a URL in a WebView, styled with common CSS fetched through
 * MorePresenter. The intent extras lead to a CSS request, either directly or after
 * requestSiteContent's reply in showSiteContent stores the HTML. The presenter then calls showCss,
 * which passes the first CSS entry to loadWebContent. loadWebContent reads the webViewContent and
 * webViewURL fields that these callbacks fill in.
 */
package com.mellaria.main.dashboard.more

import android.webkit.WebSettings
import app.base.BaseAct
import app.more.listeners.MoreWebViewClickListener
import app.more.listeners.MoreWebViewClient
import app.more.points.MorePresenter
import app.more.view.MoreView
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.more.response.CssType
import com.mellaria.api.model.more.response.ResCss
import com.mellaria.api.model.more.response.ResOfferList
import com.mellaria.api.model.more.response.ResSiteContent
import com.mellaria.api.model.more.response.ResStaticContent
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import kotlinx.android.synthetic.main.act_webview.*

class MoreWebViewAct : BaseAct(), MoreView {

    private lateinit var moreModel: MorePresenter
    private val TAG = MoreWebViewAct::class.java.simpleName
    override fun getLayoutId() = R.layout.act_webview

    private var webViewTitle: String? = null
    private var webViewContent: String? = null
    private var webViewURL: String? = null
    private lateinit var siteContentKey: String
    override fun getScreenName() = TAG

    // Nothing is requested without a network. The progress shown here is cleared by showCss, by
    // showError or by the empty branch of loadWebContent.
    override fun initViews() {
        moreModel = MorePresenter(this)

        try {
            val webSettings = webview.settings
            webSettings?.javaScriptEnabled = true
            webSettings.userAgentString = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0"
            webSettings.domStorageEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.setSupportZoom(true)
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webview?.webViewClient = MoreWebViewClient(this)
        } catch (e: Exception) {
            // Any exception while configuring the WebView is swallowed, and the only thing that
            // happens is that the progress is hidden.
            hideProgress()
        }

        iv_back.setOnClickListener(MoreWebViewClickListener(this))
        if (preferenceStore.isNetworkAvailable()) {
            showProgress()
            // extras: "27" title, "28" html content, "35" site content key, "61" url
            this@MoreWebViewAct.intent?.extras?.apply {

                getString("27")?.let { title ->
                    webViewTitle = title
                    txt_title.text = title
                }

                getString("28")?.let { content ->
                    webViewContent = content
                    loadCss()
                }


                getString("35")?.let { content ->
                    siteContentKey = content
                    // The site content reply goes to showSiteContent, which stores the HTML and
                    // then requests the CSS itself.
                    moreModel.requestSiteContent(siteContentKey, MoreWebViewAct::class.java)
                }

                getString("61")?.let { content ->
                    webViewURL = content
                    // If both content and a URL are passed, two CSS requests go out, but
                    // loadWebContent still shows the content.
                    loadCss()
                }


            }
        } else {
            showErrorSnackbar(getString(R.string.error_internet_connection))
        }


    }

    // Passes straight to the inherited implementation; this screen adds nothing.
    override fun showStaticContent(resStaticContent: ResStaticContent) {
        super.showStaticContent(resStaticContent)
    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {
        // Empty or missing contents keep any earlier webViewContent, and the CSS is requested
        // either way.
        resSiteContent.data?.contents?.let { content ->
            webViewContent = content
        }

        loadCss()
    }

    override fun showCss(resCss: ResCss) {
        hideProgress()
        resCss.run {
            // A missing list, an empty list or null content gives an empty stylesheet, so the page
            // still loads unstyled.
            val css = data?.firstOrNull()?.content ?: ""
            loadWebContent(css)
        }
    }

    private fun loadCss() {
        moreModel.requestCss(
            CssType.Common.type,
            MoreWebViewAct::class.java
        )
    }

    // Content wins over the URL: the CSS is wrapped in a style tag and put before the HTML, which
    // is loaded with a null base URL. If neither is set, only the progress is hidden.
    private fun loadWebContent(css: String) {
        if (!webViewContent.isNullOrEmpty())
            webview.loadDataWithBaseURL(
                null,
                "<style> " + css + " </style> " + webViewContent!!, "text/html", "UTF-8", null
            )
        else if (!webViewURL.isNullOrEmpty()) {
            webview.loadUrl(webViewURL)
        } else {
            hideProgress()
        }

    }

    override fun showOffers(resOfferList: ResOfferList) {
        super.showOffers(resOfferList)
    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {
        super.showPointSystems(pointSystemList)
    }


    override fun showError(errorMessage: String, errorCode: Int, requestCode: Int) {
        hideProgress()
        showErrorSnackbar(errorMessage)
        // On code 501 the stored content or URL is still shown, just without any CSS.
        if (errorCode == 501) {
            loadWebContent("")
        }
    }
}

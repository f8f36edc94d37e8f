package app.more.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import a2.i.n.d

/**
 * Clears both loading indicators once the web view has rendered the offer HTML.
 */
class OfferWebViewClient (val fragment: OfferDescriptionFragment): WebViewClient() {


    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        fragment.dismissProgressDialog()

        fragment.hideProgressView()

        // Logs the finished URL for every page load, including redirects or link clicks inside the
        // details.
        d.Y0("onPageFinished$url", null, 1)
    }


}

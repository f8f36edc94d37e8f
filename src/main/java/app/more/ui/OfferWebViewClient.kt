/*
 * Ends the offer details' loading state when the web view finishes a page, dismissing the progress
 * dialog and hiding the progress view.
 */
package app.more.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.AppHelpers.logDebug

class OfferWebViewClient (val fragment: OfferDescriptionFragment): WebViewClient() {


    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        fragment.dismissProgressDialog()

        fragment.hideProgressView()

        logDebug("onPageFinished$url")
    }


}

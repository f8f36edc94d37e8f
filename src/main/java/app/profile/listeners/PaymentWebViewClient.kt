/*
 * Sends the payment page's navigations through the payment screen's redirect handling, and hides
 * the screen's progress when a page finishes. Both URL overrides are needed because the WebView
 * calls one or the other depending on the platform version.
 */
package app.profile.listeners

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.AppHelpers.logDebug
import com.mellaria.main.dashboard.profile.activity.PaymentAct

class PaymentWebViewClient(private val activity: PaymentAct) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        logDebug("shouldOverride= ${request?.url}")
        return PaymentAct.handleUrlRedirect(activity, request?.url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        logDebug("shouldOverrideUrlLoading= $url")
        // A URL the screen does not handle falls back to default loading. A handled one returns
        // true, which stops the WebView from loading it.
        return if (!PaymentAct.handleUrlRedirect(activity, Uri.parse(url))) {
            super.shouldOverrideUrlLoading(view, url)
        } else {
            true
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.hideProgress()
        logDebug("onPageFinished= $url")
    }

}

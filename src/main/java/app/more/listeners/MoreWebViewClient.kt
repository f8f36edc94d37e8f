/*
 * Hides the activity's progress indicator once the web view finishes loading a page, and logs the
 * finished URL for debugging.
 */
package app.more.listeners

import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.AppHelpers.logDebug
import com.mellaria.main.dashboard.more.MoreWebViewAct

class MoreWebViewClient(private val activity: MoreWebViewAct) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.hideProgress()
        logDebug("onPageFinished$url")
    }
}

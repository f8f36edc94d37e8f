/*
 * Hides the fragment's progress view and logs the URL each time the WebView reports that a page
 * has finished loading.
 */
package app.contest.create

import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.AppHelpers

class PageLoadClient(val fragment: WebViewFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        fragment.hideProgressView()
        AppHelpers.logDebug("onPageFinished$url")
    }

}

/*
 * A WebView that passes the vertical scroll offset from each onScrollChanged call to one optional
 * listener, after the base class has handled the change.
 */
package com.mellaria.helper.custom

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

// on API 21 and 22 the WebView gets a context built from a default Configuration
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CustomWebView constructor(context: Context, attrs: AttributeSet?) :
    WebView(
        if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) context
            .createConfigurationContext(Configuration()) else context, attrs
    ) {

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    private var scrollListener: WebViewScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrolled(t)
    }

    fun setScrollListener(webViewScrollListener: WebViewScrollListener) {
        scrollListener = webViewScrollListener
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface WebViewScrollListener {
        fun onScrolled(scrollY: Int)
    }

    companion object
}

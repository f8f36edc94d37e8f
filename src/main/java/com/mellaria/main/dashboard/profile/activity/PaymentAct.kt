/*
 * Runs a deposit payment page in a WebView. The ResDepositAmount passed under the intent extra
 * "12" supplies the payment URL. handleUrlRedirect spots the transaction-history HTTPS redirect
 * and turns its "type" query value into a status code. That code is returned with RESULT_OK in the
 * extra "13", and the screen closes. Leaving early by back or by the cross icon needs confirmation
 * in a dialog.
 */
package com.mellaria.main.dashboard.profile.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import app.base.BaseAct
import app.profile.listeners.ButtonColorOnShowListener
import app.profile.listeners.DismissClickListener
import app.profile.listeners.PaymentCloseClickListener
import app.profile.listeners.PaymentWebViewClient
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.profile.response.ResDepositAmount
import kotlinx.android.synthetic.main.act_webview.*

class PaymentAct : BaseAct() {

    private lateinit var resDepositAmount: ResDepositAmount
    private val className = javaClass.simpleName

    override fun getScreenName(): String {
        return className
    }

    override fun initViews() {
        showProgress()
        // Precondition: the caller must put a ResDepositAmount under the key "12".
        resDepositAmount =
            intent?.extras?.getSerializable("12") as ResDepositAmount

        txt_title.text = getString(R.string.payment_screen_title)
        iv_back.setImageResource(R.drawable.ic_cross)

        // Sends the cross icon through the same cancel confirmation as the system back action.
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        val webSettings = webview.settings
        webSettings.javaScriptEnabled = true // enable javascript
        webSettings.domStorageEnabled = true // enable storage
        webSettings.builtInZoomControls = true // allow pinch to zooom
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webview.webChromeClient = WebChromeClient()
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // The activity is handed to the client so that redirects can reach it.
        webview.webViewClient = PaymentWebViewClient(this)
        webview.loadUrl(resDepositAmount.data?.paymentUrl)

    }

    // Shows a confirmation dialog instead of closing. It cannot be dismissed by tapping outside
    // it, so the user must choose: No just dismisses, and Yes is handled by
    // PaymentCloseClickListener.
    override fun onBackPressed() {
        val msg = getString(R.string.confirm_cancel_deposit)
        val positiveButton = getString(R.string.yes)

        val dialog = AlertDialog.Builder(this, R.style.DialogLogout)
            .setMessage(msg)
            .setCancelable(false)
            .setNegativeButton(
                getString(R.string.no),
                DismissClickListener
            )
            .setPositiveButton(positiveButton, PaymentCloseClickListener(this))
            .create()

        // The buttons of an AlertDialog exist only once it is shown, so the listener gets the
        // dialog and works at show time.
        dialog.setOnShowListener(ButtonColorOnShowListener(this, dialog))
        dialog.show()
    }

    // Only records the result and does not close the screen. The result code is always RESULT_OK,
    // and the status in "13" is 1 for success, 2 for failed and 3 for pending.
    fun setResultStatus(statusType: Int) {
        val data = Intent()
        data.putExtra("13", statusType)
        setResult(Activity.RESULT_OK, data)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_webview
    }

    companion object {

        // Reports the payment status from the transaction history redirect and closes the screen.
        @JvmStatic
        fun handleUrlRedirect(act: PaymentAct, uri: Uri?): Boolean {
            // True only when the URI matched the transaction-history check and the screen was
            // closed.
            var isRedirect = false
            uri?.run {
                when {
                    isTransactionHistoryUri(this) -> {
                        // For example, type=pending gives status 3. A missing or unknown type sets
                        // no result, but the screen still closes and true is returned.
                        val type = this.getQueryParameter("type")
                        type?.run {
                            when {
                                this == "success" -> act.setResultStatus(1)
                                this == "failed" -> act.setResultStatus(2)
                                this == "pending" -> act.setResultStatus(3)
                            }

                        }
                        isRedirect = true
                        // Finishes after setResultStatus so that the result set just before is
                        // sent back when the screen closes.
                        act.finish()
                    }

                    else -> {
                        isRedirect = false

                    }
                }
            } ?: run {
                isRedirect = false

            }

            return isRedirect
        }

        /**
         * All three parts must match: the scheme and host ignoring case, and the path as a
         * case-sensitive prefix. A missing scheme, host or path gives false.
         */
        private fun isTransactionHistoryUri(uri: Uri): Boolean =
            uri.scheme.equals("https", ignoreCase = true) &&
                uri.host.equals("www.sample-sports.example", ignoreCase = true) &&
                uri.path?.startsWith("/game/profile/transaction/history") == true

    }

}

/*
 * Reports a cancelled charge by setting the shared chargeResult to null, then closes at once
 * without showing anything.
 */
package com.mellaria.amazonpay

import android.app.Activity
import android.os.Bundle

/**
 * Opened by Amazon Pay's cancel intent: tells the deposit screen the charge was cancelled and closes.
 */
class ProcessChargeCancelActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // null is the cancel signal; the completion activity always sets a map.
        ProcessChargeCompleteActivity.chargeResult.value = null
        finish()
    }
}

/*
 * Turns the intent's extras into a string map, posts it on the shared chargeResult, and closes
 * without showing anything.
 */
package com.mellaria.amazonpay

import android.app.Activity
import android.os.Bundle
import app.base.SingleLiveEvent

/**
 * Opened by Amazon Pay's completion intent: hands the charge answer (the intent's extras) to the
 * deposit screen through chargeResult and closes.
 */
class ProcessChargeCompleteActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No extras gives an empty map rather than null, so the result still reads as a
        // completion.
        val extras = intent.extras ?: Bundle()
        // Extras that aren't strings read as null from getString and are stored as "".
        chargeResult.value = extras.keySet().associateWith { extras.getString(it) ?: "" }
        finish()
    }

    /**
     * chargeResult is static, so it outlives both activities and the deposit screen observes the
     * same instance.
     */
    companion object {
        /** The charge answer as key/value pairs; null when the charge was cancelled. */
        val chargeResult = SingleLiveEvent<Map<String, String>?>()
    }
}

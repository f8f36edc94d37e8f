/*
 * Reacts to charge events from the Amazon Pay view model. An error event shows a result dialog
 * with the event's message, or a fallback string when there is none. A result event packs the
 * payload, key and iv parameters into an EncryptedRequest. It then hands that request to
 * AmazonPay.processCharge, together with a custom tab intent and pending intents for success and
 * cancel.
 */
package app.account.kyc

import android.app.PendingIntent
import android.content.Intent
import androidx.lifecycle.Observer
import app.amazonpay.AmazonPayViewModel
import com.abilitygames.elevenwicktes.R
import com.mellaria.amazonpay.ProcessChargeCancelActivity
import com.mellaria.amazonpay.ProcessChargeCompleteActivity
import amazonpay.silentpay.AmazonPay
import amazonpay.silentpay.EncryptedRequest

/**
 * The class is generic over T so it can observe any LiveData. Values that are not charge events
 * match no branch and have no effect.
 */
internal class PaymentResultObserver<T>(private val fragment: DepositTypeFrag) : Observer<T> {
    override fun onChanged(it: T) {
        when (it) {
            is AmazonPayViewModel.ChargeEvent.ErrorEvent -> {
                fragment.showResultDialog(
                        2,
                        "Error: " + (it.message ?: fragment.getString(R.string.something_went_wrong)))
            }

            is AmazonPayViewModel.ChargeEvent.ResultEvent -> {
                // A parameter missing from the map reaches EncryptedRequest as null.
                val paymentData = EncryptedRequest(
                        it.params["payload"],
                        it.params["key"],
                        it.params["iv"],
                        false)
                // Every result parameter is copied as an extra, so ProcessChargeCompleteActivity
                // receives the full charge result and not only the three encrypted fields.
                Intent(fragment.requireContext(), ProcessChargeCompleteActivity::class.java).let { onSuccessIntent ->
                    it.params.forEach { entry ->
                        onSuccessIntent.putExtra(entry.key, entry.value)
                    }

                    // Both pending intents use request code 115 but target different activities,
                    // so they stay distinct; FLAG_UPDATE_CURRENT refreshes their extras on each
                    // result, FLAG_MUTABLE lets Amazon Pay fill in its answer.
                    Intent(fragment.requireContext(), ProcessChargeCancelActivity::class.java).let { onFailureIntent ->
                        AmazonPay.processCharge(fragment.requireContext(),
                                DepositTypeFrag.buildCustomTabIntent(fragment),
                                PendingIntent.getActivity(
                                        fragment.requireContext(),
                                        115,
                                        onSuccessIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE),
                                PendingIntent.getActivity(
                                        fragment.requireContext(),
                                        115,
                                        onFailureIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE),
                                paymentData)
                    }
                }
            }
        }
    }
}

/*
 * Holds the repository, the passbook id that processChargeCoroutine saves, and the events that
 * flow emits.
 */
package app.amazonpay

import androidx.lifecycle.ViewModel

class AmazonPayViewModel(val repo: AmazonPayRepo): ViewModel() {

    var passbookId: String? = null

    sealed class ChargeEvent {
        class ResultEvent(val params: Map<String, String>): ChargeEvent()
        class ErrorEvent(val message: String? = null): ChargeEvent()
    }
}

/*
 * Handles the withdrawal response for the withdraw screen. A null value does nothing. A response
 * flagged as a popup shows its message in a plain dialog. Any other response counts as a success:
 * the entered amount is reported to the analytics SDK and the wallet service, then a success
 * dialog shows the amount in bold, and its button listener leads back to the fragment.
 */
package app.dashboard.crypto

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.base.DialogBuilder
import app.game.ViewIds
import app.wickets.ui.SpanFormatter
import app.wickets.ui.SpanFormatter.SpanSpec
import app.wickets.ui.SpanFormatter.SpanStyle
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.profile.response.ResWithdrawAmount
import com.google.android.material.textfield.TextInputEditText
import com.singular.sdk.Singular
import org.json.JSONObject

class WithdrawResponseObserver<T : Any?>(private val fragment: WithdrawCryptoFragment): Observer<T> {
    override fun onChanged(value: T) {
        (value as ResWithdrawAmount?)?.let {
            // Because popup is nullable, only an explicit true takes this branch, and a null or
            // false value is handled as a success.
            if (it.popup == true) {
                DialogBuilder(fragment.context!!).apply {
                    withTitle(R.string.app_name)
                    withMessage(it.message.toString())
                    withButtonText(R.string.cancel)
                }.build().show()
            } else {
                // The amount comes from the input field when the response arrives, not from the
                // response, and it is parsed as a Double for the event payload.
                val txtAmount = fragment.requireView()
                    .findViewById<TextInputEditText>(ViewIds.edt_withdraw_amount).text.toString().trim().toDouble()
                val text = fragment.dataService.getUserName()
                val json = JSONObject()
                json.put("amount", txtAmount)
                json.put("userName", text)
                Singular.eventJSON("withdrawal_request", json)
                // Here the same field is parsed as a Float, which is null when the text is not a
                // number, and the type is empty when no withdraw type is selected.
                fragment.walletService.trackWithdrawalSuccess(
                    fragment.requireView().findViewById<TextInputEditText>(ViewIds.edt_withdraw_amount).text.toString().trim().toFloatOrNull(),
                    fragment.viewModel.withdrawType.value?.type ?: ""
                )
                // The message is made of three strings, where the middle one takes the raw field
                // text and is bold in the dark text color, and the added spaces separate the
                // parts.
                val spannable = SpanFormatter.formatSpans(listOf(
                    SpanSpec(fragment.getString(R.string.withdraw_request_sent_part1) + " ", SpanStyle.NONE),
                    SpanSpec(
                        fragment.getString(R.string.withdraw_request_sent_part2, fragment.requireView().findViewById<TextInputEditText>(ViewIds.edt_withdraw_amount).text.toString()),
                        SpanStyle.BOLD,
                        ContextCompat.getColor(fragment.context!!, R.color.text_color_black_dark)
                    ),
                    SpanSpec(" " + fragment.getString(R.string.withdraw_request_sent_part3), SpanStyle.NONE)
                ), "")
                DialogBuilder(fragment.context!!).apply {
                    withIcon(R.drawable.ic_dialog_success)
                    withTitle(fragment.getString(R.string.dialog_title_withdraw_success))
                    withMessage(spannable)
                    withButtonText(R.string.okay)
                    withListener(WalletLinkResultCallback(fragment))
                }.build().show()
            }
        }
    }

}

/*
 * Handles the back and next buttons of a DepositTypeFrag. Next requires a selected deposit type
 * and stores its key as the request's payment type. It then reports the deposit to the fragment's
 * analytics and routes by payment type. The fragment holds all the state (selection,
 * depositRequest, analytics) and does all the navigation; the listener only reads that state and
 * dispatches.
 */
package unnamed

import android.view.View
import androidx.core.os.bundleOf
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.profile.DepositTypeEnum
import com.mellaria.main.dashboard.profile.activity.DepositAct
import com.mellaria.main.dashboard.profile.crypto.AddWalletAddressAct
import com.mellaria.main.dashboard.profile.crypto.DepositCryptoAct
import app.account.kyc.DepositFragment
import app.account.kyc.DepositTypeFrag
import app.dashboard.crypto.CryptoViewModel

class DepositClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            ACTION_BACK -> (target as DepositTypeFrag).activity?.onBackPressed()
            ACTION_NEXT -> {
                // The cast also smart-casts target for the rest of this branch; a target of any
                // other type throws ClassCastException.
                target as DepositTypeFrag
                if (target.selectedDepositType?.depositTypeEnum?.key == null) {
                    target.showErrorMessage(target.getString(R.string.please_select_deposit_type))
                } else {
                    // The null check above guarantees this non-null assertion holds. paymentType
                    // must be set here, before the analytics call and the routing below, because
                    // both of them read it.
                    target.depositRequest.paymentType = target.selectedDepositType!!.depositTypeEnum.key
                    val cleverTap = target.analytics.value
                    // The amount is parsed leniently: "12.5" gives 12.5f, while blank or
                    // non-numeric text gives null instead of throwing.
                    val amount = target.depositRequest.amount?.toFloatOrNull()
                    val promoCode = target.depositRequest.promoCode ?: ""
                    val paymentType = target.depositRequest.paymentType ?: ""
                    cleverTap.deposit(amount, promoCode, paymentType)

                    target.apply {
                        if (depositRequest.paymentType == DepositTypeEnum.AMAZON.key) {
                            showProgressDialog()
                            fetchBalance(true)
                        } else if (depositRequest.paymentType == DepositTypeEnum.SURJO_PAY.key) {
                            (requireActivity() as DepositAct).openDepositFragment(
                                DepositFragment(),
                                addToBackStack = true,
                                replace = true,
                                animate = true,
                                bundle = bundleOf(Pair(
                                    "75",
                                    DepositTypeEnum.SURJO_PAY)
                                )
                            )
                        } else if (depositRequest.paymentType == DepositTypeEnum.CRYPTO.key) {

                            // The wallet count comes from shared companion state on
                            // CryptoViewModel. A count of 0 sends the user to add a wallet address
                            // first; any other value goes straight to the crypto deposit screen.
                            if (CryptoViewModel.walletCount == 0) {
                                startActivityForResultWithAnim(
                                    AddWalletAddressAct::class.java,
                                    118
                                )
                            } else {
                                startActivityForResultWithAnim(
                                    DepositCryptoAct::class.java,
                                    104
                                )
                            }
                        } else {
                            // Every payment type not matched above falls through to the fragment's
                            // generic deposit amount request.
                            requestDepositAmount()
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        const val ACTION_BACK = 0
        const val ACTION_NEXT = 1
    }
}

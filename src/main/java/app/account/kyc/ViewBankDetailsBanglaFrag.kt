/*
 * Shows a saved wallet account read from the fragment arguments. The wallet type stored under
 * "bank_type" picks the screen title and which account number of the first user is shown. BKASH
 * and NAGAD each have their own branch, and any other type uses the rocket title and number. The
 * back icon passes control to the activity's back handling.
 */
package app.account.kyc

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseFragment
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.profile.response.ResBankDetails

class ViewBankDetailsBanglaFrag : BaseFragment() {
    override fun getScreenName(): String = javaClass.simpleName

    private lateinit var bankDetails: ResBankDetails

    private val bankType by lazy {
        // If the argument is missing or is not a WalletType, BKASH is used. Because of lazy, it is
        // read once, on first use in loadData.
        requireArguments().getSerializable("bank_type") as? WalletType ?: WalletType.BKASH
    }

    override fun loadData() {
        requireView().findViewById<AppCompatTextView>(ViewIds.txt_title).let {
            it.setText(
                    when (bankType) {
                        WalletType.BKASH -> R.string.bank_detail_screen_title_bkash
                        WalletType.NAGAD -> R.string.bank_detail_screen_title_nagad
                        else -> R.string.bank_detail_screen_title_rocket
                    }
            )
        }
        // The non-null cast throws if the arguments or the "5" entry are absent.
        bankDetails = arguments?.getSerializable("5") as ResBankDetails
        bankDetails.data?.user?.let {
            // Only the first user entry is shown. A null or empty list leaves the number field
            // with its layout text.
            if (it.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.tv_bank_account_number).text = when (bankType) {
                    WalletType.BKASH -> it[0].bkashAccountNo
                    WalletType.NAGAD -> it[0].nagadAccountNo
                    else -> it[0].rocketAccountNo
                }
            }
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewDestroyed() {}

    override fun getLayoutResId(): Int = R.layout.frag_withdraw_view_bank_details_bangla
}

/*
 * Shows saved bank details read from the fragment arguments. It sets a fixed title, then fills
 * bank name, branch, account holder, account number and IFSC from the first user entry. The back
 * icon passes control to the activity's back handling.
 */
package app.account.kyc

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseFragment
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.profile.response.ResBankDetails

class ViewBankDetailsFrag : BaseFragment() {
    override fun getScreenName(): String = javaClass.simpleName

    private lateinit var bankDetails: ResBankDetails

    override fun loadData() {
        requireView().findViewById<AppCompatTextView>(ViewIds.txt_title).let {
            it.text = getString(R.string.bank_detail_screen_title)
        }
        // The non-null cast throws if the arguments or the "5" entry are absent.
        bankDetails = arguments?.getSerializable("5") as ResBankDetails
        bankDetails.data?.user?.let {
            // Only the first user entry is shown. A null or empty list leaves every field with its
            // layout text.
            if (it.isNotEmpty()) {
                with(it[0]) {
                    // The stored name is split on "-". For example, "Bank-Branch" gives the name
                    // "Bank" and the branch "Branch". With no dash, the whole string is the name
                    // and the branch field is left as laid out. Text after a second dash is not
                    // shown.
                    val bankName = bankName?.split("-")

                    bankName?.let {
                        if (it.isNotEmpty()) {
                            requireView().findViewById<TextView>(ViewIds.tv_bank_name).text = bankName[0]
                            if (bankName.size > 1) {
                                requireView().findViewById<TextView>(ViewIds.tv_bank_branch_name).text = bankName[1]
                            }
                        }
                    }

                    requireView().findViewById<TextView>(ViewIds.tv_bank_account_name).text = bankAccountName
                    requireView().findViewById<TextView>(ViewIds.tv_bank_account_number).text = bankAccountNo
                    requireView().findViewById<TextView>(ViewIds.tv_bank_ifsc_code).text = ifsc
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

    override fun getLayoutResId(): Int = R.layout.frag_withdraw_view_bank_details
}

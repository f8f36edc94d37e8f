/*
 * Collects a wallet account number for one of the WalletType values, submits it through
 * WithdrawPresenter, and hands it back to the target fragment. loadData must run first, because it
 * creates the lateinit presenter and wires the title, back button, field validation and save
 * button. A save click shows a progress dialog and sends a request with only the current type's
 * account field filled. showAlert and onWithdrawResponse both close that dialog.
 * onWithdrawResponse also packs the entered number into a BankUser, passes it to the target
 * fragment and navigates back, while the other callback methods are empty here.
 */
package app.account.kyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.BaseFragment
import app.profile.presenter.WithdrawPresenter
import app.wallet.callbacks.WithdrawCallback
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.BankUser
import com.mellaria.api.model.profile.request.ReqAddBankDetailsBangla
import com.mellaria.api.model.profile.response.ResBankDetails
import com.mellaria.api.model.profile.response.ResWithdrawAmount
import com.mellaria.api.model.profile.response.ResWithdrawTypes
import com.mellaria.helper.EditTextLayout
import kotlinx.android.synthetic.main.frag_withdraw_add_bank_details_bangla.*

class BankDetailsFragment : BaseFragment(), WithdrawCallback, EditTextLayout.StateChangedListener {

    private val tag = BankDetailsFragment::class.java.simpleName
    lateinit var withdrawModel: WithdrawPresenter

    // Read once, on first use, from the "bank_type" argument. A missing or non-WalletType value
    // falls back to BKASH, while a fragment with no arguments bundle at all makes requireArguments
    // throw.
    val bankType: WalletType by lazy {
        (requireArguments().getSerializable("bank_type") as? WalletType)
            ?: WalletType.BKASH
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_withdraw_add_bank_details_bangla
    }

    override fun loadData() {
        withdrawModel = WithdrawPresenter(this)
        // BKASH and NAGAD have their own titles; any other type, ROCKET included, gets the rocket
        // title.
        val title: Int = when {
            bankType == WalletType.BKASH ->
                R.string.bank_detail_screen_title_bkash
            bankType == WalletType.NAGAD ->
                R.string.bank_detail_screen_title_nagad
            else -> R.string.bank_detail_screen_title_rocket
        }

        txt_title.setText(title)

        iv_back.setOnClickListener {
            activity?.onBackPressed()
        }

        // Account-number state changes call onStateChanged, which keeps the save button's
        // enabled state matching the field's validity.
        edt_bank_detail_bank_account_number.setOnStateChangedListener(this)

        btn_save_bank_details.setOnClickListener(SaveClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreenName(): String {
        return tag
    }

    fun saveBankDetails() {
        showProgressDialog()
        val reqBankDetails = ReqAddBankDetailsBangla()

        // Only the property for the current bankType is set. All three branches read the same
        // input field, and an absent view gives an empty string.
        if (bankType == WalletType.BKASH){
            val txtLayout: EditTextLayout? = edt_bank_detail_bank_account_number
            reqBankDetails.bKashAccNo = (txtLayout?.getInputText() ?: "")
        }else if (bankType == WalletType.NAGAD){
            val txtLayout: EditTextLayout? = edt_bank_detail_bank_account_number
            reqBankDetails.nagadAccNo = (txtLayout?.getInputText() ?: "")
        }else{
            val txtLayout: EditTextLayout? = edt_bank_detail_bank_account_number
            reqBankDetails.rocketAccNo = (txtLayout?.getInputText() ?: "")
        }

        withdrawModel.addBankDetailsBangla(reqBankDetails, BankDetailsFragment::class.java)
    }

    override fun showAlert(errorMessage: String, errorCode: Int, errorType: Int) {
        dismissProgressDialog()
        showErrorMessage(errorMessage)
    }

    override fun onWithdrawResponse(baseResponse: BaseResponse) {
        dismissProgressDialog()

        // The account number is read again from the field rather than taken from baseResponse, and
        // it stays null if the view is gone.
        val bankDetails = BankUser()

        if (bankType == WalletType.BKASH){
            val txtLayout: EditTextLayout? = edt_bank_detail_bank_account_number
            bankDetails.bkashAccountNo = txtLayout?.getInputText()
        }else if (bankType == WalletType.NAGAD){
            val txtLayout: EditTextLayout? = edt_bank_detail_bank_account_number
            bankDetails.nagadAccountNo = txtLayout?.getInputText()
        }else{
            val txtLayout: EditTextLayout? = edt_bank_detail_bank_account_number
            bankDetails.rocketAccountNo = txtLayout?.getInputText()
        }

        val bundle = Bundle()
        bundle.putSerializable("6", bankDetails)

        // The target receives request code 103 with the BankUser under key "6". Without a target
        // fragment nothing is delivered, but the screen still closes.
        targetFragment?.onActivityResult(
            103,
            Activity.RESULT_OK,
            Intent().putExtras(bundle)
        )
        activity?.onBackPressed()
    }

    override fun onBankDetails(resBankDetails: ResBankDetails) {
    }

    override fun onStateCleared() {
    }

    override fun onWithdrawTypes(resWithdrawTypes: ResWithdrawTypes) {
    }

    override fun onWithdrawAmount(resWithdrawAmount: ResWithdrawAmount) {
    }

    // The valid argument is ignored; the field is asked for its validity directly.
    override fun onStateChanged(valid: Boolean) {
        btn_save_bank_details.isEnabled =
            edt_bank_detail_bank_account_number.isValid()
    }
}

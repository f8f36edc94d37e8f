/*
 * Collects a bank name, branch, account name, account number and IFSC code, sends them to the
 * server through WithdrawPresenter, and on success returns the saved account to the fragment that
 * opened this screen. In loadData each field registers this fragment as its state listener, so
 * every validity change re-evaluates whether the save button is enabled. A successful reply
 * arrives in onWithdrawResponse, which rereads the fields into a BankUser, delivers it to the
 * target fragment and leaves the screen; a failed reply arrives in showAlert instead. loadData
 * must run before submitBankDetails, because it is where the presenter is created.
 */
package app.account.kyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.game.ViewIds
import app.wallet.callbacks.WithdrawCallback
import app.profile.presenter.WithdrawPresenter
import app.base.BaseFragment
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.BankUser
import com.mellaria.api.model.profile.request.ReqAddBankDetails
import com.mellaria.api.model.profile.response.ResBankDetails
import com.mellaria.api.model.profile.response.ResWithdrawAmount
import com.mellaria.api.model.profile.response.ResWithdrawTypes
import com.mellaria.helper.EditTextLayout

class AddBankDetailsFragment : BaseFragment(), WithdrawCallback,
        EditTextLayout.StateChangedListener {
    /**
     * Created in loadData and used by submitBankDetails, so submitting before loadData has run
     * would throw an uninitialized-property error.
     */
    private lateinit var withdrawModel: WithdrawPresenter

    private val className = AddBankDetailsFragment::class.java.simpleName

    override fun getLayoutResId(): Int {
        return R.layout.frag_withdraw_add_bank_details
    }

    override fun getScreenName(): String {
        return className
    }

    fun onStop2() {

    }

    /**
     * Wires the title, back arrow, field listeners and save button, routing every field's validity
     * changes to onStateChanged.
     */
    override fun loadData() {
        withdrawModel = WithdrawPresenter(this)
        val txtTitle: TextView = requireView().findViewById(ViewIds.txt_title)
        txtTitle.text = getString(R.string.bank_detail_screen_title)

        val ivBack: AppCompatImageView = requireView().findViewById(ViewIds.iv_back)
        ivBack.setOnClickListener {
            activity?.onBackPressed()
        }

        val edtBankName: EditTextLayout = requireView().findViewById(ViewIds.edt_bank_detail_bank_name)
        // Only the bank name field gets an editor action listener; the other fields report through
        // state changes alone.
        edtBankName.editText.setOnEditorActionListener(NidEditorActionListener(this))
        edtBankName.setOnStateChangedListener(this@AddBankDetailsFragment)

        val edtBankBranchName: EditTextLayout = requireView().findViewById(ViewIds.edt_bank_detail_bank_branch_name)
        edtBankBranchName.setOnStateChangedListener(this@AddBankDetailsFragment)

        val edtBankAccountName: EditTextLayout = requireView().findViewById(ViewIds.edt_bank_detail_bank_account_name)
        edtBankAccountName.setOnStateChangedListener(this@AddBankDetailsFragment)

        val edtBankAccountNumber: EditTextLayout = requireView().findViewById(ViewIds.edt_bank_detail_bank_account_number)
        edtBankAccountNumber.setOnStateChangedListener(this@AddBankDetailsFragment)

        val edtBankIfsc: EditTextLayout = requireView().findViewById(ViewIds.edt_bank_detail_ifsc_code)
        edtBankIfsc.setOnStateChangedListener(this@AddBankDetailsFragment)

        val btnSaveBankDetails: TextView = requireView().findViewById(ViewIds.btn_save_bank_details)
        btnSaveBankDetails.setOnClickListener { submitBankDetails() }

    }

    override fun onBankDetails(resBankDetails: ResBankDetails) {
    }

    override fun onWithdrawAmount(resWithdrawAmount: ResWithdrawAmount) {
    }

    override fun onWithdrawTypes(resWithdrawTypes: ResWithdrawTypes) {
    }

    /**
     * Success path for addBankDetails: it closes the progress dialog opened in submitBankDetails,
     * then builds the result from the current field text rather than from the response, which this
     * method does not read.
     */
    override fun onWithdrawResponse(baseResponse: BaseResponse) {
        dismissProgressDialog()
        val bankUser = BankUser()

        val edtBankName: EditTextLayout? = view?.findViewById(ViewIds.edt_bank_detail_bank_name)
        val edtBankBranchName: EditTextLayout? = view?.findViewById(ViewIds.edt_bank_detail_bank_branch_name)
        // Bank and branch are joined with a hyphen, so a bank name "Alpha" and a branch "Central"
        // are stored together as "Alpha-Central" in bankName.
        val bankName = StringBuilder().append(edtBankName?.getInputText()).append("-")
                .append(edtBankBranchName?.getInputText()).toString()
        bankUser.bankName = bankName

        val edtBankAccountName: EditTextLayout? = view?.findViewById(ViewIds.edt_bank_detail_bank_account_name)
        bankUser.bankAccountName = edtBankAccountName?.getInputText()

        val edtBankAccountNumber: EditTextLayout? = view?.findViewById(ViewIds.edt_bank_detail_bank_account_number)
        bankUser.bankAccountNo = edtBankAccountNumber?.getInputText()

        val edtBankIfsc: EditTextLayout? = view?.findViewById(ViewIds.edt_bank_detail_ifsc_code)
        bankUser.ifsc = edtBankIfsc?.getInputText()

        // Hand the saved bank account back to the fragment that opened this screen
        val bundle = Bundle()
        bundle.putSerializable("6", bankUser)

        // The target fragment receives request code 103, RESULT_OK and the BankUser under the
        // extra key "6", and it must read the result with the same code and key. With no target
        // fragment set, nothing is delivered, but the screen still closes.
        val targetFragment = targetFragment
        targetFragment?.onActivityResult(103, Activity.RESULT_OK, Intent().putExtras(bundle))

        activity?.onBackPressed()
    }

    /**
     * Failure path: it closes the progress dialog and shows the message, leaving the entered
     * fields in place so the user can try again; responseCode and key are not used.
     */
    override fun showAlert(errorMessage: String, responseCode: Int, key: Int) {
        dismissProgressDialog()
        showErrorMessage(errorMessage)
    }

    /**
     * The progress dialog shown first stays open until either onWithdrawResponse or showAlert
     * dismisses it. Each field is read through the nullable view, so if the view is gone the
     * matching request field stays null.
     */
    internal fun submitBankDetails() {
        showProgressDialog()
        val reqAddBankDetails = ReqAddBankDetails()

        val edtBankName: EditTextLayout? = view?.findViewById(ViewIds.edt_bank_detail_bank_name)
        reqAddBankDetails.bankName = edtBankName?.getInputText()

        val edtBankBranchName: EditTextLayout? = view?.findViewById(ViewIds.edt_bank_detail_bank_branch_name)
        reqAddBankDetails.branchName = edtBankBranchName?.getInputText()

        val edtBankAccountName: EditTextLayout? = view?.findViewById(ViewIds.edt_bank_detail_bank_account_name)
        reqAddBankDetails.bankAcName = edtBankAccountName?.getInputText()

        val edtBankAccountNumber: EditTextLayout? = view?.findViewById(ViewIds.edt_bank_detail_bank_account_number)
        reqAddBankDetails.acNo = edtBankAccountNumber?.getInputText()

        val edtBankIfsc: EditTextLayout? = view?.findViewById(ViewIds.edt_bank_detail_ifsc_code)
        reqAddBankDetails.ifsc = edtBankIfsc?.getInputText()

        withdrawModel.addBankDetails(reqAddBankDetails, AddBankDetailsFragment::class.java)
    }

    override fun onStateCleared() {
    }

    /**
     * The isValid argument is ignored, and all five fields are checked again. This way, one field
     * becoming valid cannot enable saving while another is still invalid: if four fields are valid
     * and the IFSC field is not, the button stays disabled.
     */
    override fun onStateChanged(isValid: Boolean) {
        val btnSaveBankDetails: TextView = requireView().findViewById(ViewIds.btn_save_bank_details)
        val edtBankName: EditTextLayout = requireView().findViewById(ViewIds.edt_bank_detail_bank_name)
        val edtBankBranchName: EditTextLayout = requireView().findViewById(ViewIds.edt_bank_detail_bank_branch_name)
        val edtBankAccountName: EditTextLayout = requireView().findViewById(ViewIds.edt_bank_detail_bank_account_name)
        val edtBankAccountNumber: EditTextLayout = requireView().findViewById(ViewIds.edt_bank_detail_bank_account_number)
        val edtBankIfsc: EditTextLayout = requireView().findViewById(ViewIds.edt_bank_detail_ifsc_code)

        btnSaveBankDetails.isEnabled = edtBankName.isValid() && edtBankBranchName.isValid()
                && edtBankAccountName.isValid() && edtBankAccountNumber.isValid() && edtBankIfsc.isValid()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

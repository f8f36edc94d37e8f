/*
 * Bottom sheet that lets the user pick or type a promocode for a given deposit amount and reports
 * the chosen code to a listener. On open it asks the presenter for the promocode list, which fills
 * the list shared with the recycler. Applying a row's code or the typed code asks the presenter to
 * check it against the amount. The done icon passes the typed text straight to the listener.
 * Presenter results come back through the PaymentCallback methods; the deposit and banner
 * callbacks other than onDepositAmountFailed do nothing here.
 */
package app.account.kyc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheet
import app.base.RecyclerAdapter
import app.game.ViewIds
import app.profile.presenter.DepositPresenter
import app.update.dialog.BottomSheetExpander
import app.util.AppHelpers
import app.wallet.callbacks.PaymentCallback
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.profile.Promocode
import com.mellaria.api.model.profile.response.ResDepositAmount
import com.mellaria.api.model.profile.response.ResDepositTypes
import com.mellaria.api.model.profile.response.ResPromocodes
import com.google.gson.JsonElement

class PromocodeDialog(private val amount: String, private var listener: OnPromocodeSelectListener) : BaseBottomSheet(), PaymentCallback {

    /** What the system calls to rebuild a shown sheet (rotation, process restore); it has no amount, so it closes. */
    constructor() : this("", object : OnPromocodeSelectListener { override fun onPromocodeSelected(code: String) {} })

    /**
     * Built on first use, so no presenter exists until a request is made.
     */
    private val presenter = lazy { DepositPresenter(this) }
    /**
     * Backing list shared with the recycler adapter; onPromocodes refills it in place so the
     * adapter keeps the same reference.
     */
    private val promocodes = ArrayList<Promocode>()

    interface OnPromocodeSelectListener {
        fun onPromocodeSelected(code: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frg_promocode, container, false)
    }



    private fun hideProgress() {
        view?.findViewById<View>(ViewIds.progress_layout)?.visibility = View.GONE
    }

    private fun showProgress() {
        view?.findViewById<View>(ViewIds.progress_layout)?.visibility = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Returning right after dismiss skips all setup and the promocode request for the restored
        // copy.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // A row's apply button checks that row's code against the amount; a null code is sent as
        // an empty string.
        requireView().findViewById<RecyclerView>(ViewIds.item_list).adapter = RecyclerAdapter(R.layout.row_promocode,
                promocodes,
                PromocodeViewBinder::bindPromocode,
                R.id.btn_promocode_apply) { view, promocode, _ ->
            when (view.id) {
                R.id.btn_promocode_apply -> {
                    showProgress()
                    presenter.value.checkPromocode(promocode.code
                            ?: "", amount, PromocodeDialog::class.java)
                }
            }
        }
        val d = dialog
        if (d != null) {
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
            // Full height is set first, and posting the expander to the view defers expansion
            // until after layout.
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            view?.post(BottomSheetExpander(this, bottomSheet))
        }

        requireView().findViewById<TextView>(ViewIds.btn_apply).setOnClickListener {
            // Empty input is ignored, in line with the text watcher hiding this button while the
            // field is empty.
            if (requireView().findViewById<AppCompatEditText>(ViewIds.edt_promo_code).text.toString().isNotEmpty()) {
                showProgress()
                presenter.value.checkPromocode(requireView().findViewById<AppCompatEditText>(ViewIds.edt_promo_code).text.toString(), amount, PromocodeDialog::class.java)
            }
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.iv_done).setOnClickListener {
            // Unlike the apply button, this passes the text unchecked, so an empty field reports
            // an empty code.
            requireView().findViewById<AppCompatEditText>(ViewIds.edt_promo_code).text.toString().let {
                listener.onPromocodeSelected(it)
                dismiss()
            }
        }

        requireView().findViewById<AppCompatEditText>(ViewIds.edt_promo_code).addTextChangedListener(PromocodeTextWatcher(this))

        // The progress layout stays up until onPromocodes, onPromocodesFailed or showAlert
        // hides it.
        showProgress()
        presenter.value.getPromocodes(PromocodeDialog::class.java)

    }

    override fun dismiss() {
        // Runs only while a view exists; requireActivity throws if the dialog is detached.
        view?.let { AppHelpers.hideKeyboard(requireActivity(), it) }
        super.dismiss()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDepositTypes(depositTypes: ResDepositTypes) {
        // do nothing
    }

    override fun onDepositTypesFailed(response: JsonElement) {
        // do nothing
    }

    override fun showAlert(message: String, type: Int, resultCode: Int) {
        // Any presenter alert ends the progress of whichever request is pending.
        hideProgress()
        showErrorMessage(message)
    }

    override fun onPromocodes(promocodes: ResPromocodes) {
        hideProgress()
        // Clearing first makes each result replace the list rather than add to it; a null list
        // leaves it empty.
        this.promocodes.clear()
        this.promocodes.addAll(promocodes.promocodeList ?: emptyList())
        view?.findViewById<RecyclerView>(ViewIds.item_list)?.adapter?.notifyDataSetChanged()
    }

    override fun onPromocodesFailed(errors: JsonElement) {
        hideProgress()
    }

    override fun onDepositAmount(response: ResDepositAmount) {
        //NA
    }

    override fun onDepositAmountFailed(response: JsonElement) {
        hideProgress()
        // A failure body whose data field is a JSON object is read as a Promocode, its code goes
        // to the listener and the sheet closes; otherwise only the progress layout is hidden.
        response.asJsonObject.get("data")?.takeIf { it.isJsonObject }?.asJsonObject?.let {
            val promocode = AppHelpers.findObject(it, Promocode::class.java)
            listener.onPromocodeSelected(promocode.code ?: "")
            dismiss()
        }
    }

    override fun onDepositFailed(errors: JsonElement) {
        //NA
    }

    override fun onBannerList(bannerList: ResBannerList) {
        //NA
    }

    override fun onBannerListFailed(response: JsonElement) {
        //NA
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips showing when the fragment is already added, so repeated calls do not add it twice.
        if (!isAdded) super.show(manager, tag)
    }
}

/*
 * Runs the deposit screen, which has an amount field with quick-add buttons, a promo code field
 * and a rotating banner pager, and passes a checked amount on to the deposit type step. loadData
 * wires every view, pre-fills the amount from the hosting activity's intent, and asks the
 * presenter for banners (release builds only) and for deposit validation. Views are found through
 * getCachedView, which stores findViewById results in viewCache until the view is destroyed; the
 * small listener classes in this package use it too. Proceed runs validateAmount against minAmount
 * and maxAmount, then calls submitDeposit at once in debug builds or goes through account
 * verification otherwise.
 */
package app.account.kyc

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.dashboard.home.BannerClickListener
import app.dashboard.home.BannerPagerAdapter
import app.game.BuildConfig
import app.game.ViewIds.btn_proceed
import app.game.ViewIds.btn_remove_promocode
import app.game.ViewIds.edt_deposit_amount
import app.game.ViewIds.edt_deposit_promo_code
import app.game.ViewIds.iv_back
import app.game.ViewIds.tv_add_first_amount
import app.game.ViewIds.tv_add_second_amount
import app.game.ViewIds.tv_add_third_amount
import app.game.ViewIds.txt_title
import app.game.ViewIds.vp_home_banner
import app.home.view.HomeView
import app.profile.presenter.DepositPresenter
import app.util.AppHelpers
import app.wallet.callbacks.PaymentCallback
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.BannerModel
import com.mellaria.api.model.home.BannerType
import com.mellaria.api.model.home.response.ResBannerList
import com.mellaria.api.model.home.response.ResMatchList
import com.mellaria.api.model.home.response.ResNotificationList
import com.mellaria.api.model.profile.DepositTypeEnum
import com.mellaria.api.model.profile.request.ReqDepositMoney
import com.mellaria.api.model.profile.response.ResDepositAmount
import com.mellaria.api.model.profile.response.ResDepositTypes
import com.mellaria.api.model.profile.response.ResPromocodes
import com.mellaria.main.dashboard.home.activity.BannerDetailAct
import com.mellaria.main.dashboard.profile.activity.DepositAct
import com.google.gson.JsonElement
import kotlin.math.ceil

/**
 * Of the view callbacks overridden here, only showAlert, onBannerList, onBannerListFailed,
 * onDepositAmountFailed and onBannerClicked do any work; the rest are left empty.
 */
class DepositFragment : BaseFragment(), BannerClickListener, HomeView, PaymentCallback {
    private val screenName: String = DepositFragment::class.java.simpleName
    private var promoDialog: PromocodeDialog? = null
    /**
     * Stores view lookups keyed by view id. getCachedView creates it on first use, and
     * onDestroyView and onViewDestroyed clear it so views from an earlier layout are not returned.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Deposit limits are filled in by onBannerListFailed. Both start at 0.0, so until they arrive
     * any amount of 0 or more passes, and a maxAmount of 0.0 turns off the upper check in
     * validateAmount.
     */
    private var minAmount = 0.0
    private var maxAmount = 0.0
    /**
     * The same list instance is given to bannerAdapter. onBannerList refills it in place, so
     * notifying the adapter is enough.
     */
    private val banners = ArrayList<BannerModel>()
    var bannerAdapter: BannerPagerAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.frag_deposit
    }

    //region variables
    private var minMessage = ""
    /**
     * These messages are shown by validateAmount when a limit fails; they stay empty until
     * onBannerListFailed supplies them.
     */
    private var maxMessage = ""

    //endregion
    //region Presenter
    val presenter: DepositPresenter by lazy { DepositPresenter(this) }
    override fun getScreenName(): String {
        return screenName
    }

    override fun loadData() {
        val tvTitle = getCachedView(txt_title)!! as AppCompatTextView
        tvTitle.text = getString(R.string.deposit_frag_screen_title)
        val ivBack = getCachedView(iv_back)!! as AppCompatImageView
        ivBack.setOnClickListener { requireActivity().supportFinishAfterTransition() }
        val tvFirstAmt = getCachedView(tv_add_first_amount)!! as AppCompatTextView
        // Each quick-add button adds its fixed amount (100, 500 or 1000) to the current field
        // value through addAmount, so 250 plus 500 gives "750". It then moves the cursor to the
        // end and focuses the field.
        tvFirstAmt.setOnClickListener {
            val amt = addAmount(this, 100)
            val edtAmount = getCachedView(edt_deposit_amount)!! as AppCompatEditText
            edtAmount.setText(amt)
            edtAmount.setSelection(amt.length)
            if (!edtAmount.isFocused) {
                edtAmount.requestFocus()
            }
        }
        val tvSecondAmt = getCachedView(tv_add_second_amount)!! as AppCompatTextView
        tvSecondAmt.setOnClickListener {
            val amt = addAmount(this, 500)
            val edtAmount = getCachedView(edt_deposit_amount)!! as AppCompatEditText
            edtAmount.setText(amt)
            edtAmount.setSelection(amt.length)
            if (!edtAmount.isFocused) {
                edtAmount.requestFocus()
            }
        }
        val tvThirdAmt = getCachedView(tv_add_third_amount)!! as AppCompatTextView
        tvThirdAmt.setOnClickListener {
            val amt = addAmount(this, 1000)
            val edtAmount = getCachedView(edt_deposit_amount)!! as AppCompatEditText
            edtAmount.setText(amt)
            edtAmount.setSelection(amt.length)
            if (!edtAmount.isFocused) {
                edtAmount.requestFocus()
            }
        }
        val btnNext = getCachedView(btn_proceed)!! as TextView
        btnNext.setOnClickListener {
            // The amount must lie within the server's min/max before anything else happens.
            if (!validateAmount(this)) return@setOnClickListener
            // Debug builds skip the presenter's account verification and submit directly.
            if (BuildConfig.DEBUG) {
                submitDeposit()
            } else {
                presenter.getAccountVerification()
            }
        }
        val etPromocode = getCachedView(edt_deposit_promo_code)!! as AppCompatEditText
        etPromocode.setOnClickListener {
            // The dialog receives the trimmed amount text, and the code the user picks comes back
            // through PromoCodeSelectListener.
            promoDialog = PromocodeDialog((getCachedView(edt_deposit_amount)!! as AppCompatEditText).text.toString().trim(),
                PromoCodeSelectListener(this))
            promoDialog!!.show(requireActivity().supportFragmentManager, promoDialog!!.tag)
        }
        val btnRemovePromocode = getCachedView(btn_remove_promocode)!! as TextView
        btnRemovePromocode.setOnClickListener {
            etPromocode.setText("")
        }
        // From here on, every change to the promo field updates the promo controls, including
        // setText from the dialog or from the remove button.
        etPromocode.addTextChangedListener(PromoCodeWatcher(this))
        val lastDeposit = this.activity?.intent?.getStringExtra("42") ?: "99"
        // Rounded up to a whole number, e.g. "99.2" becomes "100", before it is shown in the
        // amount field.
        val roundedAmount = ceil(lastDeposit.toDouble()).toInt().toString()
        (getCachedView(edt_deposit_amount)!! as AppCompatEditText).setText(roundedAmount)
        (getCachedView(edt_deposit_amount)!! as AppCompatEditText).setSelection(roundedAmount.length)
        bannerAdapter = BannerPagerAdapter(requireActivity(), banners, this@DepositFragment, getCachedView(vp_home_banner) as ViewPager)
        bannerAdapter!!.registerDataSetObserver(BannerDataObserver(this@DepositFragment))
        (getCachedView(vp_home_banner) as ViewPager).adapter = bannerAdapter
        (getCachedView(vp_home_banner) as ViewPager).addOnPageChangeListener(BannerPageChangeListener(this))
        // Banners are requested only in release builds, while deposit validation is requested in
        // every build.
        if (!BuildConfig.DEBUG) {
            presenter.getBannersList("deposit")
        }
        presenter.getDepositValidation()
    }

    //endregion
    val depositTypeLazy: Lazy<DepositTypeEnum?> = lazy { arguments?.getSerializable("75") as? DepositTypeEnum }
    /**
     * Does nothing unless the host is DepositAct. Builds a ReqDepositMoney from the trimmed amount
     * and promo fields, plus the payment type key taken from the fragment arguments when one was
     * passed.
     */
    fun submitDeposit() {
        if (activity is DepositAct) {
            val args = Bundle()
            val data: ReqDepositMoney = ReqDepositMoney().apply {
                amount = (this@DepositFragment.getCachedView(edt_deposit_amount)!! as AppCompatEditText).text.toString().trim()
                promoCode = (this@DepositFragment.getCachedView(edt_deposit_promo_code)!! as AppCompatEditText).text.toString().trim()
                paymentType = depositTypeLazy.value?.key
            }
            // With no preset deposit type, opens DepositTypeFrag and passes it the request and the
            // activity's depositTypes list.
            if (depositTypeLazy.value == null) {
                args.putSerializable("11", data)
                args.putSerializable("65", (activity as DepositAct).depositTypes)
                (activity as DepositAct).openDepositFragment(DepositTypeFrag(), addToBackStack = true, replace = true, animate = true, bundle = args)
            } else {
                // the deposit type screen is already on the back stack: update its request and return to it
                val frag = (requireActivity() as DepositAct).supportFragmentManager.findFragmentByTag(DepositTypeFrag::class.java.simpleName) as? DepositTypeFrag
                // If no DepositTypeFrag is found under that tag, nothing is updated, but the back
                // press below still happens.
                if (frag != null) {
                    frag.depositRequest.paymentType = data.paymentType
                    frag.depositRequest.amount = data.amount
                    frag.depositRequest.promoCode = data.promoCode
                    frag.depositRequest.paymentType = data.paymentType
                    frag.depositRequest.paymentType = data.paymentType
                    frag.requestDepositAmount()
                }
                activity?.onBackPressed()
            }

        }
    }

    override fun onPromocodes(resPromocodes: ResPromocodes) {
    }

    override fun onDepositFailed(response: JsonElement) {
    }


    //region View Presentation
    override fun showAlert(errorMessage: String, requestCode: Int, errorType: Int) {
        // errors of these two requests are not shown to the user
        when (requestCode) {
            58, 67 -> {

            }
            else -> {
                showErrorMessage(errorMessage)
            }
        }
        // The progress view is hidden for every request code, including the two that show no
        // error.
        hideProgressView()
    }

    override fun showNotifications(response: ResNotificationList) {
    }

    override fun showNotificationCount(response: JsonElement) {
    }

    override fun showMatchResponseError(response: JsonElement) {
    }

    override fun showLeaderboardResponseError(response: JsonElement) {
    }

    override fun onBannerList(resBannerList: ResBannerList) {
        // A null or empty list leaves the current banners untouched, and null entries are dropped
        // before they are added.
        if (!resBannerList.banners.isNullOrEmpty()) {
            banners.clear()
            banners.addAll(resBannerList.banners!!.filterNotNull())
            if (bannerAdapter != null) {
                bannerAdapter!!.notifyDataSetChanged()
            }
            // Jumps to item 1 and starts bannerTimer, which then moves the pager forward every 10
            // seconds.
            if (banners.isNotEmpty()) {
                (getCachedView(vp_home_banner) as ViewPager).currentItem = 1
                bannerTimer.start()
            }
        }
    }

    override fun onDepositTypesFailed(response: JsonElement) {
    }

    override fun onDepositAmountFailed(response: JsonElement) {
        hideProgressView()
        // Only a failure whose data field is a JSON object goes on to submitDeposit; otherwise the
        // progress view is just hidden. asJsonObject throws if the response itself is not a JSON
        // object.
        val data = response.asJsonObject.get("data")
        if (data != null && data.isJsonObject) {
            submitDeposit()
        }
    }

    override fun onPromocodesFailed(response: JsonElement) {
    }

    override fun onDepositTypes(response: ResDepositTypes) {
    }

    /**
     * Reads the deposit limits from the response's data object. min and max go into minAmount and
     * maxAmount, and min_message and max_message go into the texts validateAmount shows. Each key
     * is optional, and a key that is missing or JSON null keeps the previous value.
     */
    override fun onBannerListFailed(response: JsonElement) {
        if (response.asJsonObject.getAsJsonObject("data") != null) {

            val data = response.asJsonObject.getAsJsonObject("data")?.get("min")
            if (data != null && !data.isJsonNull) {
                minAmount = data.asDouble
            }
        }
        if (response.asJsonObject.getAsJsonObject("data") != null) {
            val data = response.asJsonObject.getAsJsonObject("data")?.get("max")
            if (data != null && !data.isJsonNull) {
                maxAmount = data.asDouble
            }
        }
        if (response.asJsonObject.getAsJsonObject("data") != null) {
            val data = response.asJsonObject.getAsJsonObject("data")?.get("min_message")
            if (data != null && !data.isJsonNull) {
                minMessage = data.asString
            }
        }
        if (response.asJsonObject.getAsJsonObject("data") != null) {
            val data = response.asJsonObject.getAsJsonObject("data")?.get("max_message")
            if (data != null && !data.isJsonNull) {
                maxMessage = data.asString
            }
        }
    }

    override fun onBannerClicked(banner: BannerModel) {
        // A LINK banner opens its link in the browser, or does nothing if the link is null. Every
        // other banner type opens BannerDetailAct with the banner in the arguments.
        if (banner.bannerType == BannerType.LINK) {
            banner.link?.let {
                AppHelpers.openBrowser(it, requireContext())
            }
        } else {
            val args = Bundle()
            args.putSerializable("46", banner)
            startActivityWithAnim(BannerDetailAct::class.java, args)
        }
    }

    override fun onDepositAmount(resDepositAmount: ResDepositAmount) {
    }

    override fun showRecentMatches(resMatchList: ResMatchList) {
    }

    override fun showUpcomingMatches(resMatchList: ResMatchList) {
    }
    //endregion

    fun getCachedView(id: Int): View? {
        // Returns null before the view exists or for an id not in the layout. A null result is
        // stored, but it is looked up again on the next call because only a non-null entry skips
        // findViewById.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v == null) {
            v = view?.findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    val shortDelay: Int = 1000
    val mediumDelay: Int = 2500
    val longDelay: Int = 5000
    /**
     * Counts down 10 × shortDelay = 10,000 ms and ticks every 1,000 ms; the ticks do nothing.
     */
    val bannerTimer: CountDownTimer = object : CountDownTimer(10 * shortDelay.toLong(), shortDelay.toLong()) {
        override fun onTick(millisUntilFinished: Long) {}

        // When the countdown ends, the pager moves one item forward and the timer restarts itself,
        // so paging repeats until onDestroyView cancels it. Any exception while paging, such as a
        // missing pager, is ignored.
        override fun onFinish() {
            try {
                (getCachedView(vp_home_banner)!! as ViewPager).setCurrentItem((getCachedView(vp_home_banner) as ViewPager).currentItem + 1)
            } catch (ignored: Exception) {
            }
            start()
        }
    }

    /**
     * Cancels the timer before the view goes away so onFinish cannot page a destroyed pager, then
     * clears the cache so the next layout gets fresh lookups.
     */
    override fun onDestroyView() {
        try {
            bannerTimer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onViewDestroyed() {
        viewCache?.clear()
    }

    companion object {
        /**
         * An empty field counts as 0; text that is not a number makes toBigDecimal throw.
         */
        fun addAmount(fragment: DepositFragment, amount: Int): String {
            // For example, " 250 " trims to 250 and adding 500 gives "750". BigDecimal keeps
            // decimals, so "99.5" plus 100 gives "199.5".
            return if ((fragment.getCachedView(edt_deposit_amount)!! as AppCompatEditText).text.toString().isNotEmpty()) {
                (fragment.getCachedView(edt_deposit_amount)!! as AppCompatEditText).text.toString().trim().toBigDecimal().add(amount.toBigDecimal()).toPlainString()
            } else {
                amount.toString()
            }
        }

        /**
         * Returns true only when the field is not empty, the amount is at least minAmount, and,
         * when maxAmount is non-zero, at most maxAmount; each failure shows its message. With min
         * 10 and max 5000, "5" shows minMessage, "6000" shows maxMessage and "250" passes.
         */
        fun validateAmount(fragment: DepositFragment): Boolean {
            var isValid = false
            val amountToSend = (fragment.getCachedView(edt_deposit_amount)!! as AppCompatEditText).text.toString().trim()
            if (amountToSend.isEmpty()) {
                fragment.showErrorMessage(fragment.getString(R.string.add_deposit_amount))
                (fragment.getCachedView(edt_deposit_amount)!! as AppCompatEditText).requestFocus()
            } else {
                // Text that does not parse as a number counts as 0.0, so it fails against any
                // positive minimum.
                val depositAmount = (fragment.getCachedView(edt_deposit_amount)!! as AppCompatEditText).text.toString().toDoubleOrNull() ?: 0.0

                if (depositAmount < fragment.minAmount) {
                    fragment.showErrorMessage(fragment.minMessage)
                } else if (fragment.maxAmount != 0.0 && depositAmount > fragment.maxAmount) {
                    fragment.showErrorMessage(fragment.maxMessage)
                } else {
                    isValid = true
                }
            }
            return isValid
        }
    }
}

/*
 * Loads the user's KYC record and shows one upload page per enabled document type. initViews sets
 * the title, creates the presenter, shows progress, requests the details and hands the back icon
 * to KycVerifyClickListener. onKycDetail stores the result, then builds the ViewPager and
 * TabLayout from two lazy lists. Those lists are filled in the same PAN, Aadhar, Bangla NID order
 * from build flags, so TitledFragmentAdapter can pair each title with its fragment by index.
 * Failures clear the progress indicator and show the error message.
 */
package com.mellaria.main.dashboard.profile.activity

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.response.ResKYCDetail
import com.google.android.material.tabs.TabLayout
import app.game.BuildConfig
import app.base.BaseAct
import app.base.TitledFragmentAdapter
import app.wallet.callbacks.KycCallback
import app.profile.listeners.KycVerifyClickListener
import app.account.kyc.AadharKycFragment
import app.account.kyc.BanglaNidKycFragment
import app.account.kyc.PanVerificationFragment
import app.profile.presenter.KycVerificationPresenter
import app.wickets.ui.WicketLogger

class KYCVerificationAct : BaseAct(), KycCallback {

    override fun getScreenName(): String = javaClass.simpleName

    /**
     * Null until the first onKycDetail call. The pager fragments read it when they are first
     * built.
     */
    private var kycDetail: ResKYCDetail? = null;

    lateinit var kycVerificationModel: KycVerificationPresenter;

    /**
     * Lazy, because getString needs the activity's resources. Its entries and order must stay in
     * step with pagerFragments, or tab titles will land on the wrong pages.
     */
    private val pagerTitles: ArrayList<String> by lazy {
        val titles: ArrayList<String> = ArrayList<String>()
        if (BuildConfig.HAS_FEATURE_KYC_PAN) {
            titles.add(getString(R.string.kyc_title_pan_card))
        }
        if (BuildConfig.HAS_FEATURE_KYC_AADHAR) {
            titles.add(getString(R.string.kyc_title_aadhar_card))
        }
        if (BuildConfig.HAS_FEATURE_KYC_BANGLA_NID) {
            titles.add(getString(R.string.kyc_title_bangla_nid))
        }
        return@lazy titles
    }

    /**
     * First accessed inside onKycDetail, after kycDetail is assigned, so the bundle carries the
     * fetched record under key "48". Every page receives the same Bundle instance. A later
     * onKycDetail call reuses these fragments, and their arguments still hold the first record.
     */
    val pagerFragments: ArrayList<Fragment> by lazy {
        val fragments: ArrayList<Fragment> = ArrayList<Fragment>();
        val bundle = bundleOf(
            "48" to kycDetail
        )
        if (BuildConfig.HAS_FEATURE_KYC_PAN) {
            val fragment = PanVerificationFragment();
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        if (BuildConfig.HAS_FEATURE_KYC_AADHAR) {
            val fragment = AadharKycFragment();
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        if (BuildConfig.HAS_FEATURE_KYC_BANGLA_NID) {
            val fragment = BanglaNidKycFragment();
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        return@lazy fragments;
    }

    override fun getLayoutId() = R.layout.act_kyc_verification

    override fun initViews() {
        findViewById<AppCompatTextView>(R.id.txt_title).text =
            getString(R.string.profile_option_kyc_verification);
        kycVerificationModel = KycVerificationPresenter(this)
        showProgress();
        kycVerificationModel.getKYCDetails(KYCVerificationAct::class.java);
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(KycVerifyClickListener(this))
    }

    override fun onKycDetail(resKYCDetail: ResKYCDetail) {
        this.kycDetail = resKYCDetail
        // Marks the screen busy while the document pager is set up
        WicketLogger.logEntry()
        // kycDetail has just been given a non-null parameter, so this block always runs.
        kycDetail?.let {
            // Setting the limit to the page count keeps every document page alive while the user
            // swipes; for example, 3 enabled types give a limit of 3.
            findViewById<ViewPager>(R.id.vp_kyc_doc_upload).offscreenPageLimit = pagerFragments.size
            findViewById<ViewPager>(R.id.vp_kyc_doc_upload).adapter =
                TitledFragmentAdapter(
                    supportFragmentManager,
                    pagerFragments,
                    pagerTitles
                )
            findViewById<TabLayout>(R.id.tab_kyc_verification).setupWithViewPager(
                findViewById<ViewPager>(
                    R.id.vp_kyc_doc_upload
                )
            )
            // With one page or none, the tab strip adds nothing and is hidden.
            findViewById<TabLayout>(R.id.tab_kyc_verification).visibility =
                if (pagerFragments.size > 1) View.VISIBLE else View.GONE
        }
        WicketLogger.logExit()
        // Clears the progress shown in initViews before the request was sent.
        hideProgress()
    }

    /**
     * The failure path also clears that progress, so the screen is not left blocked when the
     * details request fails.
     */
    override fun onRequestFailed(errorMessage: String, requestCode: Int, retryCount: Int) {
        hideProgress();
        showErrorSnackbar(errorMessage)
    }

    override fun onKycUploadResponse(baseResponse: BaseResponse) {

    }

    override fun onKycSubmitResponse(baseResponse: BaseResponse) {

    }

    override fun onKycVerifyResponse(baseResponse: BaseResponse) {

    }

}

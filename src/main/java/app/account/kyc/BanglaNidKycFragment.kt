/*
 * Lets the user crop photos of the front and back of a national ID card, enter the ID number, and
 * submit all three for verification. Click listeners, the ID field's state listener and any record
 * passed in arguments are set up in loadData. Each crop result is saved to a local file and stored
 * as the front or back pick, depending on isFrontSide. The submit button is enabled only when the
 * number is valid and both picks exist. A successful submit writes the sent values back into
 * kycDetail as pending and clears the picks.
 */
package app.account.kyc

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.game.ViewIds
import app.profile.presenter.KycVerificationPresenter
import app.util.AppHelpers
import app.wallet.callbacks.KycCallback
import com.abilitygames.elevenwicktes.R
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.response.ResKYCDetail
import com.mellaria.helper.EditTextLayout
import com.singular.sdk.Singular
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Serves as the presenter's KycCallback, as the click listener for both image areas and the submit
 * button, and as the ID field's state listener.
 */
class BanglaNidKycFragment : BaseFragment(), KycCallback, View.OnClickListener,
    EditTextLayout.StateChangedListener {

    private val tagName = BanglaNidKycFragment::class.java.simpleName
    /**
     * Only the first entry of this record's data is read or updated, and null or empty data leaves
     * the status UI untouched.
     */
    private var kycDetail: ResKYCDetail? = null

    /**
     * Local paths of the saved crop files. An empty path means that side has not been picked since
     * the last successful submit, which keeps submit disabled.
     */
    private var nidFrontPath = ""
    private var nidBackPath = ""
    /**
     * File extensions taken from the cropped image's URI path and sent with the files on submit.
     */
    private var nidFrontExtension = ""
    private var nidBackExtension = ""

    /**
     * Set by the tap on an image area and read in onActivityResult, which receives no other hint
     * of the side being picked.
     */
    private var isFrontSide = true

    private lateinit var kycVerificationModel: KycVerificationPresenter

    override fun loadData() {
        // The presenter is created here, before any tap can reach onClick, because submit depends
        // on it.
        kycVerificationModel = KycVerificationPresenter(this)
        getView()?.findViewById<ConstraintLayout>(ViewIds.ll_nid_front)?.setOnClickListener(this)
        getView()?.findViewById<ConstraintLayout>(ViewIds.ll_nid_back)?.setOnClickListener(this)
        val args = arguments
        // The record is read from the argument key "48". Without it, kycDetail stays null and
        // updateVerificationUi does nothing.
        if (args != null && args.getSerializable("48") != null) {
            kycDetail =
                requireArguments().getSerializable("48") as ResKYCDetail
            updateVerificationUi()
        }
        updateVerificationUi()

        // Every state change of the ID field re-runs the submit check in onStateChanged.
        requireView().findViewById<EditTextLayout>(ViewIds.edt_nation_id).setOnStateChangedListener(this)

        getView()?.findViewById<TextView>(ViewIds.btn_submit_nid)?.setOnClickListener(this)
    }

    override fun getLayoutResId(): Int = R.layout.frag_kyc_bangla_nid

    override fun getScreenName(): String = tagName

    fun onPauseView() {
    }

    override fun onViewDestroyed() {
    }

    override fun onKycSubmitResponse(response: BaseResponse) {}
    override fun onKycUploadResponse(response: BaseResponse) {}
    /**
     * Shows the error and closes the progress dialog opened on submit. The picked paths are kept,
     * so the user can retry.
     */
    override fun onRequestFailed(msg: String, errorCode: Int, errorType: Int) {
        showErrorMessage(msg)
        dismissProgressDialog()
    }

    override fun onKycDetail(result: ResKYCDetail) {
    }

    /**
     * Logs a Singular "kyc_submission" event with type "nid" and the user name before updating the
     * screen.
     */
    override fun onKycVerifyResponse(response: BaseResponse) {
        val userName = dataService.getUserName()
        val properties = JSONObject()
        properties.put("type", "nid")
        properties.put("userName", userName)
        Singular.eventJSON("kyc_submission", properties)

        dismissProgressDialog()
        showNeutralMessage(response.message ?: "")
        // The local record takes the values just sent, with idProofVerify "0", so
        // updateVerificationUi can show the pending state without a new fetch.
        if (!kycDetail?.data.isNullOrEmpty()){
            kycDetail!!.data[0].idProofNo = requireView().findViewById<EditTextLayout>(ViewIds.edt_nation_id).getInputText()
            kycDetail!!.data[0].idProofFront = nidFrontPath
            kycDetail!!.data[0].idProofBack = nidBackPath
            kycDetail!!.data[0].idProofVerify = "0"
        }
        // Clearing the picks after they are copied makes the later onStateChanged call disable
        // submit.
        nidFrontPath = ""
        nidBackPath = ""
        nidFrontExtension = ""
        nidBackExtension = ""
        updateVerificationUi()
        onStateChanged(true)
    }

    /**
     * isSubmit is not used. For example, a valid number with only a front image gives false, so
     * the button stays disabled.
     */
    override fun onStateChanged(isSubmit: Boolean) {
        val isAllFieldValid =
            requireView().findViewById<EditTextLayout>(ViewIds.edt_nation_id).isValid()
                    && nidFrontPath.isNotEmpty() && nidBackPath.isNotEmpty()

        requireView().findViewById<TextView>(ViewIds.btn_submit_nid).isEnabled = isAllFieldValid
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against a fresh lookup in the current view.
        if (v == getView()?.findViewById<TextView>(ViewIds.btn_submit_nid)) {

            showProgressDialog()
            // Compressor works off the main thread; the request goes out once both files are
            // written, unless the view is gone by then.
            viewLifecycleOwner.lifecycleScope.launch {
                // Both compressions finish one after the other before the presenter call, whose
                // outcome arrives in onKycVerifyResponse or onRequestFailed.
                kycVerificationModel.submitNIDVerifyDetail(requireView().findViewById<EditTextLayout>(ViewIds.edt_nation_id).getInputText(),
                    Compressor.compress(requireContext(), File(nidFrontPath)),
                    Compressor.compress(requireContext(), File(nidBackPath)),
                    nidFrontExtension, nidBackExtension, dataService.getAuthToken(), javaClass)
            }

        } else if (v == getView()?.findViewById<ConstraintLayout>(ViewIds.ll_nid_front)) {
            // The side flag must be set before the picker opens, since the result comes back only
            // through onActivityResult.
            isFrontSide = true
            openImagePicker()
        } else if (v == getView()?.findViewById<ConstraintLayout>(ViewIds.ll_nid_back)) {
            isFrontSide = false
            openImagePicker()
        }
    }


    private fun openImagePicker() {
        // The crop is fixed to a 16:9 rectangle with no guidelines shown.
        val builder = CropImageOptions()

        builder.guidelines = CropImageView.Guidelines.OFF
        builder.cropShape = CropImageView.CropShape.RECTANGLE
        builder.fixAspectRatio = true; builder.aspectRatioX = 16; builder.aspectRatioY = 9

        // No source URI is passed. The crop screen is started with request code 203, so its result
        // reaches onActivityResult.
        startActivityForResult(CropImageContract().createIntent(requireContext(), CropImageContractOptions(null, builder)), 203)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 203: result of the crop screen
        if (requestCode == 203) {

            var path = ""
            var ext = ""

            // The result is null if the intent lacks the extra or holds another type. In that
            // case, the null-safe reads below leave path and ext empty.
            val result = data?.getParcelableExtra<Parcelable>(CropImage.CROP_IMAGE_EXTRA_RESULT) as? CropImage.ActivityResult
            if (resultCode == Activity.RESULT_OK) {
                // For a URI path ending in "crop.jpg", this gives "jpg".
                ext = MimeTypeMap.getFileExtensionFromUrl(result?.uriContent?.path)

                // Without a content URI, path stays empty, so the chosen side is cleared and
                // submit stays disabled.
                result?.uriContent?.let {
                    path = AppHelpers.saveUriToFile(
                        it, requireContext(), prefix = if (isFrontSide) "Front" else "Back"
                    ).path ?: ""
                }

                // Only the side from the last tap is overwritten; the other side keeps its earlier
                // pick.
                if (isFrontSide) {
                    nidFrontPath = path
                    nidFrontExtension = ext
                    setupNidFrontUI()
                } else {
                    nidBackPath = path
                    nidBackExtension = ext
                    setupNidBackUI()
                }
                onStateChanged(true)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                showErrorMessage(result?.error?.message ?: "")
            }
        }
    }

    /**
     * Shows the newly picked front image from its local file and reveals the card that holds it.
     */
    private fun setupNidFrontUI() {
        AppHelpers.loadImage(
            requireView().findViewById<AppCompatImageView>(ViewIds.iv_kyc_nid_front),
            nidFrontPath,
            skipCache = true
        )
        requireView().findViewById<CardView>(ViewIds.cv_nid_front).visibility = View.VISIBLE
    }

    /**
     * Same as the front side, for the back image and its card.
     */
    private fun setupNidBackUI() {
        AppHelpers.loadImage(
            requireView().findViewById<AppCompatImageView>(ViewIds.iv_kyc_nid_back),
            nidBackPath,
            skipCache = true
        )
        requireView().findViewById<CardView>(ViewIds.cv_nid_back).visibility = View.VISIBLE
    }

    override fun onStateCleared() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Does nothing unless the view exists, the record has data and the fragment is visible. Stored
     * images and the ID number are shown, and then idProofVerify decides whether the form stays
     * editable.
     */
    private fun updateVerificationUi() {

        val data = kycDetail?.data
        if (view != null && !data.isNullOrEmpty() && isVisible) {
            val details = kycDetail!!.data[0];
            details.idProofFront?.let {
                getView()?.findViewById<AppCompatImageView>(ViewIds.iv_kyc_nid_front)?.let { it1 ->
                    AppHelpers.loadImage(
                        it1, it,
                        placeholder = R.drawable.ic_placeholder_kyc_doc,
                        skipCache = true
                    )
                }
                getView()?.findViewById<CardView>(ViewIds.cv_nid_front)?.visibility =
                    View.VISIBLE
            }
            details.idProofBack?.let {
                getView()?.findViewById<AppCompatImageView>(ViewIds.iv_kyc_nid_back)?.let { it1 ->
                    AppHelpers.loadImage(
                        it1, it,
                        placeholder = R.drawable.ic_placeholder_kyc_doc,
                        skipCache = true
                    )
                }
                getView()?.findViewById<CardView>(ViewIds.cv_nid_back)?.visibility =
                    View.VISIBLE
            }
            details.idProofNo?.let {
                requireView().findViewById<EditTextLayout>(ViewIds.edt_nation_id).setText(details.idProofNo)
            }
            // Listeners are set again here, so a rejected or open record stays tappable even after
            // an earlier verified or pending render removed them.
            getView()?.findViewById<ConstraintLayout>(ViewIds.ll_nid_front)?.setOnClickListener(this)
            getView()?.findViewById<ConstraintLayout>(ViewIds.ll_nid_back)?.setOnClickListener(this)
            //0 = Pending, 1 = Verified, 2 = Rejected
            when (details.idProofVerify) {
                "1" -> {
                    getView()?.findViewById<TextView>(ViewIds.btn_submit_nid)?.visibility = View.GONE
                    requireView().findViewById<EditTextLayout>(ViewIds.edt_nation_id).setEditTextEnabled(false)
                    getView()?.findViewById<TextView>(ViewIds.tv_nid_verification_status)
                        ?.text =
                        getString(R.string.verification_successful)
                    getView()?.findViewById<TextView>(ViewIds.tv_nid_verification_status)
                        ?.setCompoundDrawablesWithIntrinsicBounds(
                            context?.getDrawable(
                                R.drawable.ic_verified_symbol
                            ), null, null, null
                        )
                    // Once verified, images can no longer be re-picked.
                    getView()?.findViewById<ConstraintLayout>(ViewIds.ll_nid_front)?.setOnClickListener(null)
                    getView()?.findViewById<ConstraintLayout>(ViewIds.ll_nid_back)?.setOnClickListener(null)
                    getView()?.findViewById<TextView>(ViewIds.tv_nid_verification_status)?.visibility =
                        View.VISIBLE
                }
                "2" -> {
                    getView()?.findViewById<TextView>(ViewIds.btn_submit_nid)?.visibility = View.VISIBLE
                    requireView().findViewById<EditTextLayout>(ViewIds.edt_nation_id).setEditTextEnabled(true)
                    getView()?.findViewById<TextView>(ViewIds.tv_nid_verification_status)
                        ?.text = getString(
                        R.string.verification_rejected
                    )
                    getView()?.findViewById<TextView>(ViewIds.tv_nid_verification_status)
                        ?.setCompoundDrawablesWithIntrinsicBounds(
                            context?.getDrawable(R.drawable.ic_rejected_symbol), null, null, null
                        )
                    getView()?.findViewById<TextView>(ViewIds.tv_nid_verification_status)?.visibility = View.VISIBLE
                }
                else -> {
                    // Pending applies only when both stored images are non-empty and the status is
                    // exactly "0". For example, "0" with no back image falls through to the open
                    // form.
                    if (details.idProofFront?.isNotEmpty() == true && details.idProofBack?.isNotEmpty() == true && details.idProofVerify == "0") {
                        getView()?.findViewById<TextView>(ViewIds.btn_submit_nid)?.visibility = View.GONE
                        requireView().findViewById<EditTextLayout>(ViewIds.edt_nation_id).setEditTextEnabled(false)
                        requireView().findViewById<TextView>(ViewIds.tv_nid_verification_status)
                            .text = getString(
                            R.string.verification_pending
                        )
                        requireView().findViewById<TextView>(ViewIds.tv_nid_verification_status)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                context?.getDrawable(R.drawable.ic_pending_symbol), null, null, null
                            )
                        getView()?.findViewById<ConstraintLayout>(ViewIds.ll_nid_front)?.setOnClickListener(null)
                        getView()?.findViewById<ConstraintLayout>(ViewIds.ll_nid_back)?.setOnClickListener(null)
                        getView()?.findViewById<TextView>(ViewIds.tv_nid_verification_status)?.visibility = View.VISIBLE
                    } else {
                        // Open form: submit is shown, the ID field is editable and no status line
                        // is shown.
                        getView()?.findViewById<TextView>(ViewIds.btn_submit_nid)?.visibility = View.VISIBLE
                        requireView().findViewById<EditTextLayout>(ViewIds.edt_nation_id).setEditTextEnabled(true)
                        getView()?.findViewById<TextView>(ViewIds.tv_nid_verification_status)?.visibility = View.GONE
                    }
                }
            }
        }
    }
}

/*
 * Lets the user attach a cropped PAN card image and number, shows the verification state of an
 * earlier submission, and uploads a compressed copy. loadData wires the clicks and renders any
 * detail passed in the arguments through showPanDetails. Tapping the image area opens the crop
 * screen, and onActivityResult saves the crop into panImagePath and panExtension and previews it.
 * onStateChanged enables submit only when the number is valid and an image path is set. Submitting
 * re-encodes the image and uploads it with request id 14, and onKycUploadResponse then marks the
 * local detail pending, renders it again and clears the image state.
 */
package app.account.kyc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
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
import com.mellaria.api.model.profile.KYCDetailModel
import com.mellaria.api.model.profile.response.ResKYCDetail
import com.mellaria.helper.EditTextLayout
import com.singular.sdk.Singular
import java.io.File
import java.io.FileOutputStream
import id.zelory.compressor.decodeSampledBitmapFromFile
import org.json.JSONObject

class PanVerificationFragment : BaseFragment(), View.OnClickListener, EditTextLayout.StateChangedListener, KycCallback {
    /**
     * Assigned in loadData. The submit click reads it, so loadData must run first or Kotlin throws
     * for an uninitialized lateinit.
     */
    lateinit var kycVerificationModel: KycVerificationPresenter

    /**
     * Detail read from the arguments. After an upload its first entry is edited in place, not
     * fetched again.
     */
    var kycDetail: ResKYCDetail? = null
    /**
     * Path of the saved crop. Empty means no image, which keeps submit disabled, and it is reset
     * after each upload.
     */
    private var panImagePath = ""
    /**
     * Extension taken from the crop URI's path and sent with the upload; for a path ending in
     * ".jpg" it is "jpg".
     */
    private var panExtension = ""
    private val simpleName by lazy { javaClass.simpleName }
    override fun getScreenName(): String {
        return simpleName
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_kyc_pan
    }

    override fun loadData() {
        kycVerificationModel = KycVerificationPresenter(this)
        requireView().findViewById<ConstraintLayout>(ViewIds.ll_add_pan).setOnClickListener(this)
        // The detail is optional; without it nothing is prefilled.
        if (arguments?.getSerializable("48") != null) {
            kycDetail = requireArguments().getSerializable("48") as ResKYCDetail
            showPanDetails()
        }
        requireView().findViewById<TextView>(ViewIds.btn_submit_pan).setOnClickListener(this)
        // Number edits report to this fragment, so onStateChanged checks the submit button again
        // on each change.
        requireView().findViewById<EditTextLayout>(ViewIds.edt_frag_kyc_pan_number).setOnStateChangedListener(this )

    }

    override fun onStateCleared() {
    }

    /**
     * The image path is kept on failure, so the same image can be submitted again.
     */
    override fun onRequestFailed(errorMessage: String, requestId: Int, respCode: Int) {
        showErrorMessage(errorMessage)
        dismissProgressDialog()
    }

    /**
     * Renders only the first detail entry. It does nothing when the list is null or empty or when
     * the fragment is not visible, and the verify flag picks one of four layouts.
     */
    private fun showPanDetails() {
        if (kycDetail?.data != null && kycDetail?.data?.size!! > 0 && isVisible) {
            val kycDetailModel: KYCDetailModel = kycDetail?.data?.get(0)!!
            // skipCache forces the stored image to be fetched again, so a replaced card is not
            // shown from the cache.
            kycDetailModel.pancard?.let {
                AppHelpers.loadImage(
                    requireView().findViewById<AppCompatImageView>(ViewIds.iv_kyc_pan_card),
                    imagePath = it,
                    placeholder = R.drawable.ic_placeholder_kyc_doc,
                    skipCache = true
                )
                requireView().findViewById<CardView>(ViewIds.cv_pan_image).isVisible = true
            }
            kycDetailModel.pancardNo?.let { requireView().findViewById<EditTextLayout>(ViewIds.edt_frag_kyc_pan_number).setText(it) }
            // Attaching the listener here lets the rejected and fallback branches pick images; the
            // verified and pending branches detach it again.
            requireView().findViewById<ConstraintLayout>(ViewIds.ll_add_pan).setOnClickListener(this)
            // Flag "1" shows the success status and locks the form: no submit, no number edits and
            // no image picking.
            if (kycDetailModel.pancardVerify == "1") {
                requireView().findViewById<TextView>(ViewIds.btn_submit_pan).visibility = View.GONE
                requireView().findViewById<EditTextLayout>(ViewIds.edt_frag_kyc_pan_number).setEditTextEnabled(false)
                requireView().findViewById<TextView>(ViewIds.tv_verification_status).text = getString(R.string.verification_successful)
                requireView().findViewById<TextView>(ViewIds.tv_verification_status).setCompoundDrawablesWithIntrinsicBounds(
                    context?.getDrawable(R.drawable.ic_verified_symbol),
                    null,
                    null,
                    null)
                requireView().findViewById<ConstraintLayout>(ViewIds.ll_add_pan).setOnClickListener(null)
                requireView().findViewById<TextView>(ViewIds.tv_verification_status).isVisible = true

            } else if (kycDetailModel.pancardVerify == "2") {
                requireView().findViewById<TextView>(ViewIds.btn_submit_pan).isVisible = true
                requireView().findViewById<EditTextLayout>(ViewIds.edt_frag_kyc_pan_number).setEditTextEnabled(true)
                requireView().findViewById<TextView>(ViewIds.tv_verification_status).text = getString(R.string.verification_rejected)
                requireView().findViewById<TextView>(ViewIds.tv_verification_status).setCompoundDrawablesWithIntrinsicBounds(
                    context?.getDrawable(R.drawable.ic_rejected_symbol),
                    null,
                    null,
                    null)
                requireView().findViewById<TextView>(ViewIds.tv_verification_status).isVisible = true

            } else if (!kycDetailModel.pancard.isNullOrEmpty() && kycDetailModel.pancardVerify == "0") {
                requireView().findViewById<TextView>(ViewIds.btn_submit_pan).visibility = View.GONE
                requireView().findViewById<EditTextLayout>(ViewIds.edt_frag_kyc_pan_number).setEditTextEnabled(false)
                requireView().findViewById<TextView>(ViewIds.tv_verification_status).text = getString(R.string.verification_pending)
                requireView().findViewById<TextView>(ViewIds.tv_verification_status).setCompoundDrawablesWithIntrinsicBounds(
                    context?.getDrawable(R.drawable.ic_pending_symbol),
                    null,
                    null,
                    null)
                requireView().findViewById<ConstraintLayout>(ViewIds.ll_add_pan).setOnClickListener(null)
                requireView().findViewById<TextView>(ViewIds.tv_verification_status).isVisible = true
            } else {
                requireView().findViewById<EditTextLayout>(ViewIds.edt_frag_kyc_pan_number).setEditTextEnabled(true)
                requireView().findViewById<TextView>(ViewIds.btn_submit_pan).isVisible = true
                requireView().findViewById<TextView>(ViewIds.tv_verification_status).isVisible = false
            }
        }
    }

    override fun onKycSubmitResponse(response: BaseResponse) {
    }

    override fun onKycVerifyResponse(response: BaseResponse) {

    }

    /**
     * Runs when upload 14 succeeds. Order matters here: panImagePath is copied into the detail
     * before it is cleared.
     */
    override fun onKycUploadResponse(response: BaseResponse) {

        val userName = dataService.getUserName()
        val singularJson = JSONObject()
        // Reports a kyc_submission event tagged "pan" with the user name.
        singularJson.put("type", "pan")
        singularJson.put("userName", userName)
        Singular.eventJSON("kyc_submission", singularJson)
        dismissProgressDialog()
        showNeutralMessage(response.message ?: "")
        // Setting the flag to "0" together with the new image path makes showPanDetails take the
        // pending branch, which locks the form.
        if (kycDetail?.data != null && kycDetail?.data?.size!! > 0) {
            kycDetail?.data?.get(0)?.pancardNo = requireView().findViewById<EditTextLayout>(ViewIds.edt_frag_kyc_pan_number).getInputText()
            kycDetail?.data?.get(0)?.pancard = panImagePath
            kycDetail?.data?.get(0)?.pancardVerify = "0"
            showPanDetails()
        }
        // With the path cleared, the onStateChanged call disables submit until another image is
        // cropped.
        panImagePath = ""
        panExtension = ""
        onStateChanged(true)
    }

    override fun onKycDetail(response: ResKYCDetail) {
    }

    /**
     * The state argument is ignored and the result is worked out again. Example: a valid number
     * with an empty panImagePath leaves submit disabled.
     */
    override fun onStateChanged(state: Boolean) {
        requireView().findViewById<TextView>(ViewIds.btn_submit_pan).isEnabled = requireView().findViewById<EditTextLayout>(ViewIds.edt_frag_kyc_pan_number)
            .isValid() && panImagePath.isNotEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 203 is the crop screen's request code
        if (requestCode == 203) {
            val result = data
                ?.getParcelableExtra<Parcelable>(CropImage.CROP_IMAGE_EXTRA_RESULT)
            // Null when the extra is missing or of another type.
            val cropResult: CropImage.ActivityResult? = result as? CropImage.ActivityResult
            if (resultCode == Activity.RESULT_OK) {
                panExtension = MimeTypeMap.getFileExtensionFromUrl(cropResult?.uriContent?.path)
                // The crop is copied through AppHelpers.saveUriToFile with the label "Pan". With
                // no URI the path stays empty, so submit stays disabled.
                panImagePath =
                    cropResult?.uriContent?.let { AppHelpers.saveUriToFile(it, requireContext(), "Pan").path }
                        ?: ""
                AppHelpers.loadImage(
                    requireView().findViewById<AppCompatImageView>(ViewIds.iv_kyc_pan_card),
                    imagePath = panImagePath,
                    skipCache = true
                )
                requireView().findViewById<CardView>(ViewIds.cv_pan_image).isVisible = true
                onStateChanged(true)

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                showErrorMessage(cropResult?.error?.message ?: "")
            }
        }
    }

    override fun onClick(view: View?) {
        // Each branch compares the clicked view with a view looked up again by id, and the first
        // match wins.
        when (view) {
            requireView().findViewById<ConstraintLayout>(ViewIds.ll_add_pan) -> {
                // Builds the crop intent from the contract and launches it for a result with 203,
                // the code onActivityResult checks. The crop is fixed to a 16 by 9 rectangle with
                // no guidelines.
                startActivityForResult(CropImageContract().createIntent(requireContext(), CropImageContractOptions(null,
                    CropImageOptions(guidelines = CropImageView.Guidelines.OFF,
                    cropShape = CropImageView.CropShape.RECTANGLE,
                    fixAspectRatio = true, aspectRatioX = 16, aspectRatioY = 9))), 203)
            }
            requireView().findViewById<TextView>(ViewIds.btn_submit_pan) -> {
                // The progress dialog is dismissed by onKycUploadResponse or onRequestFailed.
                showProgressDialog()
                // The upload copy goes to an images folder in the cache dir under the crop's file
                // name; for example, a crop at /a/b/pan.jpg becomes <cache>/images/pan.jpg.
                val folder = "${requireActivity().cacheDir.path}${File.separator}images"
                val originalFile = File(panImagePath)
                val fileName = originalFile.name
                val path = "$folder${File.separator}$fileName"
                val directory = File(path).parentFile

                if (!directory.exists()) {
                    directory.mkdirs()
                }
                // The finally block flushes and closes the stream even if decoding or compression
                // throws, and the exception still propagates.
                var out: FileOutputStream? = null
                try {
                    out = FileOutputStream(path)
                    // The image is decoded at a reduced size aimed at 612 by 816 and written as
                    // JPEG at quality 80, so the smaller copy is uploaded rather than the crop.
                    val file = decodeSampledBitmapFromFile(originalFile, 612, 816)
                    file.compress(Bitmap.CompressFormat.JPEG, 80, out)
                } finally {
                    out?.flush()
                    out?.close()
                }
                val finalFile = File(path)
                val panNumber = requireView().findViewById<EditTextLayout>(ViewIds.edt_frag_kyc_pan_number).getInputText()
                val authToken = dataService.getAuthToken()
                // The request id 14 identifies this upload, and the reply arrives in
                // onKycUploadResponse or onRequestFailed.
                kycVerificationModel.requestManager.uploadDocument("pan",finalFile,panExtension,panNumber,null,kycVerificationModel,14,PanVerificationFragment::class.java)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * hideKeyboard runs on every pause while the fragment is attached to an activity.
     */
    override fun onPause() {
        super.onPause()
        activity?.let {
            AppHelpers.hideKeyboard(it)
        }
    }
}

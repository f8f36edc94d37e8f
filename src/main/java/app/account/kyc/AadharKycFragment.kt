/*
 * Lets the user crop a front and a back ID image, preview them, and submit both for verification
 * through KycVerificationPresenter. The presenter's results come back through the KycCallback
 * methods. frontSelected is set by onClick before the cropper opens and tells onActivityResult
 * which side's path, extension and preview to fill. On submit, both files are re-encoded off the
 * main thread before verifyID is called. A submit response copies the paths into the first
 * KYCDetailModel with status "0" and clears the local state. refreshDocumentViews then redraws
 * from kycDetail, choosing verified, rejected, pending or editable by idProofVerify.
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
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.wallet.callbacks.KycCallback
import app.profile.presenter.KycVerificationPresenter
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.KYCDetailModel
import com.mellaria.api.model.profile.response.ResKYCDetail
import com.singular.sdk.Singular
import java.io.File
import java.io.FileOutputStream
import id.zelory.compressor.decodeSampledBitmapFromFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AadharKycFragment : BaseFragment(),
    KycCallback,
    View.OnClickListener {

    /**
     * Returned as the screen name; it is the runtime class's simple name, so a subclass would
     * report its own name.
     */
    private val className = javaClass.simpleName
    /**
     * Comes from the fragment arguments and is changed in place by onKycSubmitResponse;
     * refreshDocumentViews reads only its first data item.
     */
    var kycDetail: ResKYCDetail? = null

    /**
     * Local paths of the cropped images; an empty string means that side has not been picked yet,
     * which keeps submit disabled.
     */
    private var frontImagePath = ""
    private var backImagePath = ""
    /**
     * Extensions taken from the crop result URIs and passed unchanged to verifyID.
     */
    private var frontExtension = ""
    private var backExtension = ""
    /**
     * Starts true; it is overwritten on every side click, so a crop result always lands on the
     * side last tapped.
     */
    private var frontSelected = true
    /**
     * Assigned in loadData, which must run before any click handler or callback uses it.
     */
    private lateinit var kycVerificationModel: KycVerificationPresenter

    override fun getScreenName(): String {
        return className
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_kyc_aadhar
    }


    override fun loadData() {
        // Passing this registers the fragment as the callback for every presenter response.
        kycVerificationModel = KycVerificationPresenter(this)
        // Listeners are attached before refreshDocumentViews so that the verified and pending
        // states can remove them afterwards.
        view?.findViewById<ConstraintLayout>(R.id.ll_aadhar_front)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.ll_aadhar_back)?.setOnClickListener(this)
        // The cast throws ClassCastException if the argument under this key is any other
        // Serializable type.
        arguments?.getSerializable("48")?.let {
            kycDetail = it as ResKYCDetail
            refreshDocumentViews()
        }
        refreshDocumentViews()
        // The submit listener is attached even when the button stays disabled, because its enabled
        // state is driven separately.
        view?.findViewById<TextView>(R.id.btn_submit_aadhar)?.setOnClickListener(this)
    }



    override fun onKycSubmitResponse(baseResponse: BaseResponse) {
        // Records an analytics event with the document type and user name before the progress
        // dialog is closed.
        val userName = dataService.getUserName()
        val eventJson = JSONObject().apply {
            put("type", "aadhar")
            put("userName", userName)
        }
        Singular.eventJSON("kyc_submission", eventJson)
        dismissProgressDialog()
        showNeutralMessage(baseResponse.message ?: "")

        // The first model takes the just-submitted local paths and status "0". If both paths were
        // non-empty, refreshDocumentViews then takes the pending branch, hiding submit and
        // removing the side listeners.
        kycDetail?.data?.let {
            if (it.isNotEmpty()) {
                (it[0] as KYCDetailModel).apply {
                    this.idProofFront = frontImagePath
                    this.idProofBack = backImagePath
                    this.idProofVerify = "0"
                }
            }
        }
        // Cleared only after the copy above, so the model keeps the submitted paths while submit
        // becomes disabled.
        frontImagePath = ""
        backImagePath = ""
        frontExtension = ""
        backExtension = ""
        refreshDocumentViews()
        updateSubmitButtonState()
    }

    override fun onKycVerifyResponse(baseResponse: BaseResponse) {

    }

    override fun onKycDetail(resKYCDetail: ResKYCDetail) {

    }

    /**
     * Local paths are left intact on failure, so the user can tap submit again without re-picking.
     */
    override fun onRequestFailed(message: String, code: Int, requestCode: Int) {
        showErrorMessage(message)
        dismissProgressDialog()
    }

    private fun updateSubmitButtonState() {
        // Returns early when the view is already destroyed, which can happen for a late
        // submit response.
        val btnSubmit = view?.findViewById<TextView>(R.id.btn_submit_aadhar) ?: return
        // Both sides are required; for example, a front picked with back still "" leaves the
        // button disabled.
        btnSubmit.isEnabled = frontImagePath.isNotEmpty() && backImagePath.isNotEmpty()
    }


    private fun launchImagePicker() {
        // The cropper is fixed to a 16:9 rectangle without guidelines.
        val builder = CropImageOptions()
        builder.guidelines = CropImageView.Guidelines.OFF
        builder.cropShape = CropImageView.CropShape.RECTANGLE
        builder.fixAspectRatio = true; builder.aspectRatioX = 16; builder.aspectRatioY = 9
        // Request code 203 is the only code onActivityResult handles.
        startActivityForResult(CropImageContract().createIntent(requireContext(), CropImageContractOptions(null, builder)), 203)
    }

    private fun refreshDocumentViews() {
        val root = view ?: return
        // With no detail or an empty list nothing is drawn, and the side cards keep the listeners
        // that loadData set.
        val data = kycDetail?.data?.takeIf { it.isNotEmpty() } ?: return

        // No views are updated while the fragment is hidden, even if its view exists.
        if (!isVisible) return

        // Throws if the first element is not a KYCDetailModel.
        val model = data[0] as KYCDetailModel

        // Only null is skipped here, so an empty stored path still loads the placeholder and shows
        // the card.
        model.idProofFront?.let { front ->
            root.findViewById<AppCompatImageView>(R.id.iv_kyc_aadhar_front)
                ?.let { AppHelpers.loadImage(it, front, null, R.drawable.ic_placeholder_kyc_doc, true) }
            root.findViewById<CardView>(R.id.cv_aadhar_front)?.visibility = View.VISIBLE
        }

        model.idProofBack?.let { back ->
            root.findViewById<AppCompatImageView>(R.id.iv_kyc_aadhar_back)
                ?.let { AppHelpers.loadImage(it, back, null, R.drawable.ic_placeholder_kyc_doc, true) }
            root.findViewById<CardView>(R.id.cv_aadhar_back)?.visibility = View.VISIBLE
        }

        // Listeners are re-attached on every refresh so that a change from pending or verified
        // back to editable restores clicks.
        root.findViewById<ConstraintLayout>(R.id.ll_aadhar_front)?.setOnClickListener(this)
        root.findViewById<ConstraintLayout>(R.id.ll_aadhar_back)?.setOnClickListener(this)

        // "1" means verified, "2" rejected; any other value falls through to the
        // pending-or-editable check.
        when (model.idProofVerify) {
            "1" -> {
                root.findViewById<TextView>(R.id.btn_submit_aadhar)?.visibility = View.GONE
                val statusTv = root.findViewById<TextView>(R.id.tv_aadhar_verification_status)
                statusTv?.text = getString(R.string.verification_successful)
                statusTv?.setCompoundDrawablesWithIntrinsicBounds(
                    context?.getDrawable(R.drawable.ic_verified_symbol), null, null, null
                )
                // Once verified, the sides can no longer be re-picked.
                root.findViewById<ConstraintLayout>(R.id.ll_aadhar_front)?.setOnClickListener(null)
                root.findViewById<ConstraintLayout>(R.id.ll_aadhar_back)?.setOnClickListener(null)
                statusTv?.visibility = View.VISIBLE
            }

            "2" -> {
                // A rejected document keeps submit and the side listeners, so new images can be
                // sent.
                root.findViewById<TextView>(R.id.btn_submit_aadhar)?.visibility = View.VISIBLE
                val statusTv = root.findViewById<TextView>(R.id.tv_aadhar_verification_status)
                statusTv?.text = getString(R.string.verification_rejected)
                statusTv?.setCompoundDrawablesWithIntrinsicBounds(
                    context?.getDrawable(R.drawable.ic_rejected_symbol), null, null, null
                )
                statusTv?.visibility = View.VISIBLE
            }

            else -> {
                // Pending needs both stored paths and status "0". A null status or a missing side
                // instead shows submit and hides the status line.
                if (!model.idProofFront.isNullOrEmpty() && !model.idProofBack.isNullOrEmpty()
                    && model.idProofVerify == "0"
                ) {
                    root.findViewById<TextView>(R.id.btn_submit_aadhar)?.visibility = View.GONE
                    val statusTv = root.findViewById<TextView>(R.id.tv_aadhar_verification_status)
                    statusTv.text = getString(R.string.verification_pending)
                    statusTv.setCompoundDrawablesWithIntrinsicBounds(
                        context?.getDrawable(R.drawable.ic_pending_symbol), null, null, null
                    )
                    root.findViewById<ConstraintLayout>(R.id.ll_aadhar_front)?.setOnClickListener(null)
                    root.findViewById<ConstraintLayout>(R.id.ll_aadhar_back)?.setOnClickListener(null)
                    statusTv?.visibility = View.VISIBLE
                } else {
                    root.findViewById<TextView>(R.id.btn_submit_aadhar)?.visibility = View.VISIBLE
                    root.findViewById<TextView>(R.id.tv_aadhar_verification_status)
                        ?.visibility = View.GONE
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            203 -> {
                // The result is read before checking resultCode so the error branch can show its
                // message.
                val result = data?.getParcelableExtra<Parcelable>(CropImage.CROP_IMAGE_EXTRA_RESULT) as? CropImage.ActivityResult
                if (resultCode == Activity.RESULT_OK) {
                    val view = requireView()
                    // A path ending in ".jpg" gives "jpg".
                    val extension = MimeTypeMap.getFileExtensionFromUrl(result?.uriContent?.path)
                    // The copy is named "Front" or "Back" by the selected side; a missing URI
                    // yields "", which keeps submit disabled.
                    val imagePath = result?.uriContent?.let {
                        AppHelpers.saveUriToFile(it, requireContext(), if (frontSelected) "Front" else "Back").path
                    }.orEmpty()

                    if (frontSelected) {
                        frontImagePath = imagePath
                        frontExtension = extension
                        AppHelpers.loadImage(
                            view.findViewById<AppCompatImageView>(R.id.iv_kyc_aadhar_front),
                            frontImagePath, null, 0, true
                        )
                        view.findViewById<CardView>(R.id.cv_aadhar_front).visibility = View.VISIBLE
                    } else {
                        backImagePath = imagePath
                        backExtension = extension
                        AppHelpers.loadImage(
                            view.findViewById<AppCompatImageView>(R.id.iv_kyc_aadhar_back),
                            backImagePath, null, 0, true
                        )
                        view.findViewById<CardView>(R.id.cv_aadhar_back).visibility = View.VISIBLE
                    }
                    // Re-evaluated after each pick, since this may be the second side.
                    updateSubmitButtonState()

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    showErrorMessage(result?.error?.message.orEmpty())
                }
            }
        }
    }


    override fun onKycUploadResponse(baseResponse: BaseResponse) {
    }

    override fun onClick(v: View?) {
        // The clicked view is matched against views looked up at click time; a click arriving
        // after the view is gone matches no branch.
        when (v) {
            view?.findViewById<TextView>(R.id.btn_submit_aadhar) -> {
                // The dialog is closed only by onKycSubmitResponse or onRequestFailed.
                showProgressDialog()
                // The activity is captured on the main thread so its cache directory can be read
                // inside the IO coroutine.
                val ctx = requireActivity()
                // The files are written off the main thread; the request goes out on it once both
                // are done, unless the view is gone by then.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    // Each side is downscaled to 612x816 and re-encoded as JPEG (quality 80) into the cache's images folder
                    val fileFront = File(frontImagePath)
                    // The copy keeps the source file name under the cache's images folder, so a
                    // repeated submit overwrites the previous copy.
                    val frontPath = "${ctx.cacheDir.path}${File.separator}images${File.separator}${fileFront.name}"
                    // Only the parent folder is created; an existing file at the target path is
                    // overwritten by the stream.
                    File(frontPath).parentFile.takeIf { !it.exists() }?.mkdirs()
                    var frontStream: FileOutputStream? = null
                    try {
                        frontStream = FileOutputStream(frontPath)
                        decodeSampledBitmapFromFile(fileFront, 612, 816).compress(Bitmap.CompressFormat.JPEG, 80, frontStream)
                    } finally {
                        frontStream?.flush()
                        frontStream?.close()
                    }
                    // The re-encoded copy, not the original crop file, is what gets uploaded.
                    val frontImage = File(frontPath)

                    val fileBack = File(backImagePath)
                    // Same steps as the front side, applied to the back image.
                    val backPath = "${ctx.cacheDir.path}${File.separator}images${File.separator}${fileBack.name}"
                    File(backPath).parentFile.takeIf { !it.exists() }?.mkdirs()
                    var backStream: FileOutputStream? = null
                    try {
                        backStream = FileOutputStream(backPath)
                        decodeSampledBitmapFromFile(fileBack, 612, 816).compress(Bitmap.CompressFormat.JPEG, 80, backStream)
                    } finally {
                        backStream?.flush()
                        backStream?.close()
                    }
                    val backImage = File(backPath)

                    // The presenter call is made on the main thread after both copies exist.
                    withContext(Dispatchers.Main) {
                        kycVerificationModel.verifyID(
                            frontImage, backImage, frontExtension, backExtension,
                            dataService.getAuthToken(), javaClass
                        )
                    }
                }
            }

            view?.findViewById<ConstraintLayout>(R.id.ll_aadhar_front) -> {
                // The side is set before the picker opens because the crop result carries no side
                // marker.
                frontSelected = true
                launchImagePicker()
            }

            view?.findViewById<ConstraintLayout>(R.id.ll_aadhar_back) -> {
                frontSelected = false
                launchImagePicker()
            }
        }
    }

    /**
     * Only delegates to the base class; no view references are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

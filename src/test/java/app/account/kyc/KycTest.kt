package app.account.kyc

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.game.BuildConfig
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.google.android.material.tabs.TabLayout
import com.mellaria.main.dashboard.profile.activity.KYCVerificationAct
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class KycTest : WalletScreens() {

    /** The KYC screen once its tab [cls] shows the user's documents. */
    private fun <T : Fragment> open(cls: Class<T>): Pair<KYCVerificationAct, T> {
        val act = launch(KYCVerificationAct::class.java)
        // pagerFragments is read only once the documents came (it takes them when first read)
        waitFor("documents") { act.findViewById<ViewPager>(R.id.vp_kyc_doc_upload).adapter != null }
        // Fragments are used only once each has a view, since requireView() fails on a fragment
        // without one.
        waitFor("tabs") { act.pagerFragments.all { it.view != null } }
        return act to cls.cast(act.pagerFragments.first { cls.isInstance(it) })!!
    }

    /** Taps [picker], then hands back what the cropper (4.5.0's CropImageActivity) returns: a cropped photo in a file. */
    private fun pickAndCrop(act: Activity, picker: View, name: String, colour: Int) {
        picker.performClick()
        val request = shadowOf(act).nextStartedActivity
        // The tap must start the cropper. That request is the one answered below with RESULT_OK.
        assertEquals(CropImageActivity::class.java.name, request.component!!.className)
        val cropped = File(context.cacheDir, "cropped_$name.jpg")
        cropped.outputStream().use {
            Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // The original and cropped URIs both name the same file. The corner points and both
        // rectangles cover the whole 1600×900 image, with rotation 0 and a sample size of 1.
        val result = CropImage.ActivityResult(Uri.fromFile(cropped), Uri.fromFile(cropped), null, floatArrayOf(0f, 0f, 1600f, 0f, 1600f, 900f, 0f, 900f), Rect(0, 0, 1600, 900), 0, Rect(0, 0, 1600, 900), 1)
        shadowOf(act).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
    }

    /** The compressed file the app sent for [doc] (cacheDir/images/<name>) is what the stand-in keeps. */
    private fun assertUploaded(user: backend.User, doc: String) {
        val stored = user.documents[doc] ?: throw AssertionError("$doc not stored")
        val sent = File(context.cacheDir, "images/${stored.substringAfterLast('/')}")
        assertArrayEquals(sent.readBytes(), backend.state.uploads[stored])
    }

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * Runs after each test, so a test that hides the PAN and Aadhaar tabs leaves them on for the
     * next.
     */
    @After
    fun allDocumentTypes() {
        BuildConfig.HAS_FEATURE_KYC_PAN = true
        BuildConfig.HAS_FEATURE_KYC_AADHAR = true
    }

    @Test
    fun panCardIsCroppedCompressedUploadedAndWaitsForReviewUntilVerified() {
        val user = loginAs()
        val (act, pan) = open(PanVerificationFragment::class.java)
        val submit = pan.requireView().findViewById<View>(ViewIds.btn_submit_pan)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.tab_kyc_verification).visibility)
        pan.type(ViewIds.edt_frag_kyc_pan_number, "ABCDE1234F")
        // A number alone does not enable submit; the photo is needed too.
        assertFalse(submit.isEnabled)
        pickAndCrop(act, pan.requireView().findViewById(ViewIds.ll_add_pan), "pan", Color.BLUE)
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitFor("pending") { pan.requireView().text(ViewIds.tv_verification_status) == context.getString(R.string.verification_pending) }
        // Once the PAN is pending, the submit button is hidden, so nothing can be sent again
        // during review.
        assertEquals(View.GONE, submit.visibility)
        assertUploaded(user, "pan")
        assertEquals("ABCDE1234F" to "0", backend.state.wallet.kyc(user).let { it.panNo to it.panVerify })

        backend.state.wallet.kyc(user).panVerify = "1"
        val (_, again) = open(PanVerificationFragment::class.java)
        waitFor("verified") { again.requireView().text(ViewIds.tv_verification_status) == context.getString(R.string.verification_successful) }
        assertEquals(View.GONE, again.requireView().findViewById<View>(ViewIds.btn_submit_pan).visibility)
    }

    @Test
    fun afterARotationThePanIsSentWithItsProgressShownOverTheRebuiltScreen() {
        val user = loginAs()
        // The activity is recreated before any input, so every later step runs on the rebuilt
        // activity and its restored fragments.
        val rebuilt = recreate(open(PanVerificationFragment::class.java).first)
        // the pager shows the tab that the system kept through the rotation
        val pan = rebuilt.supportFragmentManager.fragments.filterIsInstance<PanVerificationFragment>().single { it.view != null }
        pan.type(ViewIds.edt_frag_kyc_pan_number, "ABCDE1234F")
        pickAndCrop(rebuilt, pan.requireView().findViewById(ViewIds.ll_add_pan), "pan", Color.BLUE)
        pan.click(ViewIds.btn_submit_pan)
        // The progress dialog must belong to the rebuilt activity, not to the one the rotation
        // destroyed.
        assertSame(rebuilt, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
        waitFor("pending") { backend.state.wallet.kyc(user).panVerify == "0" }
    }

    @Test
    fun rejectedAadhaarIsSentAgainWithBothSides() {
        val user = loginAs()
        // "2" makes the Aadhaar tab open as rejected, the state from which it is sent again.
        backend.state.wallet.kyc(user).idProofVerify = "2"
        val (act, aadhaar) = open(AadharKycFragment::class.java)
        // While PAN is also on, Aadhaar is the second tab.
        act.findViewById<TabLayout>(R.id.tab_kyc_verification).getTabAt(1)!!.select()
        val screen = aadhaar.requireView()
        assertEquals(context.getString(R.string.verification_rejected), screen.text(R.id.tv_aadhar_verification_status))
        val submit = screen.findViewById<View>(R.id.btn_submit_aadhar)
        pickAndCrop(act, screen.findViewById(R.id.ll_aadhar_front), "front", Color.GREEN)
        // One side is not enough: submit stays off until both the front and the back are picked.
        assertFalse(submit.isEnabled)
        pickAndCrop(act, screen.findViewById(R.id.ll_aadhar_back), "back", Color.RED)
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitFor("pending") { screen.text(R.id.tv_aadhar_verification_status) == context.getString(R.string.verification_pending) }
        assertUploaded(user, "id-proof-front")
        assertUploaded(user, "id-proof-back")
        assertEquals("0", backend.state.wallet.kyc(user).idProofVerify)
    }

    @Test
    fun banglaNidIsTheOnlyTabAndGoesWithItsNumber() {
        BuildConfig.HAS_FEATURE_KYC_PAN = false
        BuildConfig.HAS_FEATURE_KYC_AADHAR = false
        val user = loginAs()
        val (act, nid) = open(BanglaNidKycFragment::class.java)
        // With only one document type left, the tab strip is hidden.
        assertEquals(View.GONE, act.findViewById<View>(R.id.tab_kyc_verification).visibility)
        val screen = nid.requireView()
        nid.type(ViewIds.edt_nation_id, "1990123456789")
        pickAndCrop(act, screen.findViewById(ViewIds.ll_nid_front), "nid_front", Color.GREEN)
        pickAndCrop(act, screen.findViewById(ViewIds.ll_nid_back), "nid_back", Color.RED)
        nid.click(ViewIds.btn_submit_nid)
        waitFor("pending") { screen.text(ViewIds.tv_nid_verification_status) == context.getString(R.string.verification_pending) }
        assertEquals("1990123456789" to "0", backend.state.wallet.kyc(user).let { it.idProofNo to it.idProofVerify })
        // Both NID sides are stored under the same id-proof keys that the Aadhaar test checks.
        assertTrue(backend.state.uploads[user.documents["id-proof-back"]]!!.isNotEmpty())
    }
}

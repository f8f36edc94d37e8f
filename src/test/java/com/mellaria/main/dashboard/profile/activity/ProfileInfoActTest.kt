/*
 * Covers editing the profile in ProfileInfoAct: plain fields, a date dialog, and picker sheets for
 * country, state and city. It also covers email and mobile changes that go through
 * ChangeEmailMobileAct with an OTP. openEditProfile reaches the screen the way a user does, while
 * pick and tap drive the custom fields. requestChange, verify and returnResult run a change in
 * order: request the OTP, enter it, then hand the finished activity's result back before the edit
 * screen is checked. Assertions check both the fields and the backend user record.
 */
package com.mellaria.main.dashboard.profile.activity

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.AppTest
import app.account.kyc.ProfileFragment
import app.auth.forgotpassword.ForgotPasswordFragment
import app.auth.forgotpassword.OtpVerifyFragment
import app.dashboard.home.HomeContainerFrag
import app.game.picker.ItemPickerDialog
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.HomeAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ProfileInfoActTest : AppTest() {

    /** Edit profile, opened from the profile tab's option as the app does. */
    private fun openEditProfile(): ProfileInfoAct {
        val home = launch(HomeAct::class.java)
        // More than two tabs must exist because the profile tab is read at index 2.
        waitFor("dashboard tabs") { (home.findViewById<TabLayout>(R.id.tab_layout_home)?.tabCount ?: 0) > 2 }
        // Each tabItems pair holds its fragment first, and the cast fails if index 2 isn't a
        // ProfileFragment.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().first().tabItems[2].first as ProfileFragment
        waitFor("options") { (tab.view?.findViewById<RecyclerView>(R.id.rv_profile_option)?.childCount ?: 0) > 0 }
        // The first profile option opens edit profile.
        tab.requireView().findViewById<RecyclerView>(R.id.rv_profile_option).getChildAt(0).findViewById<View>(R.id.ll_main).performClick()
        // Waits until an activity start is recorded, so follow has one to pick up.
        waitFor("profile") { shadowOf(home).peekNextStartedActivity() != null }
        return follow(home, ProfileInfoAct::class.java)
    }

    private fun field(act: ProfileInfoAct, id: Int) = act.findViewById<EditTextLayout>(id)

    /**
     * The tap goes to clickableView inside the field, not to the field itself.
     */
    private fun tap(act: ProfileInfoAct, id: Int) = field(act, id).findViewById<View>(R.id.clickableView).performClick()

    /** Taps a picker field and chooses [name] in the sheet it opens. */
    private fun pick(act: ProfileInfoAct, id: Int, name: String) {
        tap(act, id)
        waitFor("picker") { act.itemPickerBSTFrag.view != null }
        val list = act.itemPickerBSTFrag.requireView().findViewById<RecyclerView>(R.id.item_list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text == name }.performClick()
        // The pick counts as done once no ItemPickerDialog remains.
        waitFor("picked") { act.supportFragmentManager.fragments.none { it is ItemPickerDialog } }
    }

    private fun save(act: ProfileInfoAct) = act.findViewById<TextView>(R.id.btn_save)

    private fun <T : Fragment> screen(act: ChangeEmailMobileAct, cls: Class<T>): T {
        waitFor(cls.simpleName) { act.supportFragmentManager.fragments.any { cls.isInstance(it) && it.view != null } }
        // Returns the first instance of cls, which the wait has made sure has a view.
        return act.supportFragmentManager.fragments.filterIsInstance(cls).first()
    }

    /**
     * Collects the text of every TextView under v, depth first, so messages can be found anywhere
     * in a window.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** Taps the email or mobile field and asks ChangeEmailMobileAct for an OTP to [value] (typed into [inputId]). */
    private fun requestChange(act: ProfileInfoAct, fieldId: Int, inputId: Int, value: String): ChangeEmailMobileAct {
        tap(act, fieldId)
        val change = follow(act, ChangeEmailMobileAct::class.java)
        val request = screen(change, ForgotPasswordFragment::class.java).requireView()
        request.findViewById<EditTextLayout>(inputId).setText(value)
        request.findViewById<View>(R.id.btn_forgot_password_submit).performClick()
        return change
    }

    private fun verify(change: ChangeEmailMobileAct, otp: String) {
        val screen = screen(change, OtpVerifyFragment::class.java).requireView()
        screen.findViewById<EditTextLayout>(R.id.edt_verification_frg_otp).setText(otp)
        screen.findViewById<View>(R.id.btn_verification_frg_verify).performClick()
    }

    /** Hands the finished change screen's result back to edit profile, as the system does. */
    private fun returnResult(act: ProfileInfoAct, change: ChangeEmailMobileAct) {
        waitFor("verified") { change.isFinishing }
        // receiveResult passes the change activity's intent, result code and result data to the
        // edit screen.
        shadowOf(act).receiveResult(change.intent, shadowOf(change).resultCode, shadowOf(change).resultIntent)
    }

    @Test
    fun savesTheEditedProfile() {
        val user = loginAs("player1")
        val act = openEditProfile()
        assertEquals("player1", field(act, R.id.edt_profile_info_user_name).getInputText())

        field(act, R.id.edt_profile_info_full_name).setText("Ravi Kumar")
        tap(act, R.id.edt_profile_info_dob)
        // DatePicker months count from zero, so 2 is March: the field shows 07-03-1995 and the
        // record holds 1995-03-07.
        act.datePicker!!.updateDate(1995, 2, 7)
        act.datePicker!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("date") { field(act, R.id.edt_profile_info_dob).getInputText() == "07-03-1995" }
        act.findViewById<View>(R.id.rb_male).performClick()
        field(act, R.id.edt_profile_info_address).setText("12 Park Street")
        pick(act, R.id.edt_profile_info_country, "India")
        pick(act, R.id.edt_profile_info_state, "Maharashtra")
        pick(act, R.id.edt_profile_info_city, "Pune")
        field(act, R.id.edt_profile_info_pincode).setText("411001")

        assertTrue(save(act).isEnabled)
        save(act).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == act.getString(R.string.profile_update_success) }
        assertEquals(listOf("Ravi Kumar", "1995-03-07", "Male", "12 Park Street", "411001"),
            listOf(user.name, user.dob, user.gender, user.address, user.pin))
        // The place fields are stored as the ids of the picked entries.
        assertEquals(listOf(1, 4, 8), listOf(user.country, user.state, user.city))
    }

    @Test
    fun saveWaitsForAChangeAndANewCountryClearsStateAndCity() {
        loginAs("player1").apply {
            name = "Ravi"; dob = "1995-03-07"; gender = "Male"; address = "12 Park Street"; pin = "411001"
            country = 1; state = 4; city = 8
        }
        val act = openEditProfile()
        assertEquals("Pune", field(act, R.id.edt_profile_info_city).getInputText())
        // Saving stays off while every field matches the stored profile.
        assertFalse(save(act).isEnabled)

        field(act, R.id.edt_profile_info_address).setText("7 Lake Road")
        // Any edit turns saving on.
        assertTrue(save(act).isEnabled)

        pick(act, R.id.edt_profile_info_country, "Bangladesh")
        // A new country clears the dependent state and city, and the empty fields turn saving off
        // again.
        assertEquals("", field(act, R.id.edt_profile_info_state).getInputText())
        assertEquals("", field(act, R.id.edt_profile_info_city).getInputText())
        assertFalse(save(act).isEnabled)
    }

    @Test
    fun aBirthDateStoredInAnotherPatternLeavesTheFieldBlank() {
        loginAs("player1").dob = "07/03/1995"
        val act = openEditProfile()
        // A stored dob in another pattern isn't shown, and the field stays empty rather than the
        // screen failing.
        assertEquals("", field(act, R.id.edt_profile_info_dob).getInputText())
    }

    @Test
    fun changesTheEmailThroughAnOtp() {
        val user = loginAs("player1")
        val act = openEditProfile()
        val change = requestChange(act, R.id.edt_profile_info_email, R.id.edt_forgot_password_email, "ravi@mail.example")
        // OTPs are kept under the address they were sent to.
        waitFor("OTP sent") { backend.state.otps["ravi@mail.example"] != null }
        verify(change, backend.state.otps["ravi@mail.example"]!!)
        returnResult(act, change)
        assertEquals("ravi@mail.example", field(act, R.id.edt_profile_info_email).getInputText())
        assertTrue(act.emailVerified)
        assertEquals("ravi@mail.example", user.email)
        assertTrue(user.emailVerified)
    }

    @Test
    fun aWrongOtpKeepsTheOldMobileUntilTheRightOne() {
        val user = loginAs("player1")
        val oldPhone = user.phone
        val act = openEditProfile()
        assertEquals(oldPhone, field(act, R.id.edt_profile_info_mobile).getInputText())
        val change = requestChange(act, R.id.edt_profile_info_mobile, R.id.edt_forgot_password_mobile, "+919123456789")
        // The number is typed with +91, but the OTP key and the stored phone use only the ten
        // digits.
        waitFor("OTP sent") { backend.state.otps["9123456789"] != null }
        val otp = backend.state.otps["9123456789"]!!
        // a message shown behind the "OTP sent" one waits for it, held only weakly (a GC may drop it)
        waitFor("OTP-sent message gone", 60_000) { change.findViewById<View>(com.google.android.material.R.id.snackbar_text) == null }
        // Picks an OTP that is sure to differ from the real one.
        verify(change, if (otp == "111111") "222222" else "111111")
        waitFor("refusal") { "Invalid OTP" in texts(change.window.decorView) }
        // A refused OTP keeps the change screen open and leaves the user record unchanged.
        assertFalse(change.isFinishing)
        assertEquals(oldPhone, user.phone)

        // The right OTP on the same screen then completes the change.
        verify(change, otp)
        returnResult(act, change)
        assertEquals("9123456789", field(act, R.id.edt_profile_info_mobile).getInputText())
        assertEquals("9123456789", user.phone)
        assertTrue(user.phoneVerified)
    }
}

/*
 * Shows an edit-profile form filled from a ResProfile passed in the launching intent, and sends
 * the edited values back as a ReqEditProfile. initViews must run first. It sets user, the country,
 * state and city ids and dobHelper, which the Save-state check, the pickers and submitProfile all
 * read. Field edits call onStateChanged, which enables Save only for a valid, changed form. The
 * companion functions open the location pickers and submit the form through ProfileInfoPresenter.
 * Email and phone verification results arrive in onActivityResult, and both that path and a
 * successful save hand the updated user back through setResult.
 */
package com.mellaria.main.dashboard.profile.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView

import app.game.picker.ItemPickerDialog
import app.login.BirthDate
import app.profile.listeners.CitySelectListener
import app.profile.listeners.CountrySelectListener
import app.profile.listeners.ProfileRadioListener
import app.profile.listeners.StateSelectListener
import app.profile.presenter.ProfileInfoPresenter
import app.wallet.callbacks.SimpleResponseCallback

import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.GenderEnum
import com.mellaria.api.model.profile.User
import com.mellaria.api.model.profile.request.ReqEditProfile
import com.mellaria.api.model.profile.response.ResProfile
import app.base.BaseAct
import app.util.AppHelpers
import com.mellaria.helper.CountryHelper
import com.mellaria.helper.EditTextLayout
import com.mellaria.helper.EditTextLayout.StateChangedListener

import org.koin.android.ext.android.get

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.LazyThreadSafetyMode

import unnamed.ProfileClickListener

/**
 * Implements StateChangedListener so each watched EditTextLayout reports edits here, and
 * SimpleResponseCallback so the save outcome ends in onSimpleResponse or onRequestFailed.
 */
class ProfileInfoAct : BaseAct(), StateChangedListener, SimpleResponseCallback {

    private val tag = ProfileInfoAct::class.java.simpleName
    lateinit var resProfile: ResProfile
    /**
     * These flags choose the pending or verified icon in updateVerificationIcons. They start from
     * the user's flags and turn true after a successful verification result.
     */
    var emailVerified = false
    var phoneVerified = false
    /**
     * Request codes matched in onActivityResult to tell an email result from a phone result.
     */
    val requestCodeEmail = 111
    val requestCodePhone = 222

    /**
     * Resolved from Koin on first use. LazyThreadSafetyMode.NONE skips locking, so it must only be
     * touched from one thread.
     */
    val countryHelper by lazy(LazyThreadSafetyMode.NONE) { get<CountryHelper>() }

    var datePicker: DatePickerDialog? = null

    /**
     * Selected location ids, -1 until the user or a picker supplies one. The state list is fetched
     * by countryId and the city list by stateId. submitProfile sends each id as a string, so an
     * unset one goes out as "-1".
     */
    var countryId = -1
    var stateId = -1
    var cityId = -1
    /**
     * Holds the chosen birth date. onStateChanged compares its toIsoDate form with user.dob, and
     * submitProfile sends that same form.
     */
    var dobHelper = BirthDate()

    /**
     * Initialized only when the profile holds at least one user, so reading it before that throws
     * UninitializedPropertyAccessException; onStateChanged checks isInitialized first.
     */
    lateinit var user: User


    lateinit var profileInfoModel: ProfileInfoPresenter


    lateinit var reqEditProfile: ReqEditProfile

    /**
     * Replaced with a new dialog each time a picker opens, so it always refers to the latest
     * picker.
     */
    lateinit var itemPickerBSTFrag: app.game.picker.ItemPickerDialog


    override fun initViews() {
        findViewById<AppCompatTextView>(R.id.txt_title).text =
            getString(R.string.profile_option_edit_profile)

        // The non-null cast throws if the extra is missing or null. The same key carries the user
        // back in setResult.
        resProfile = intent?.extras?.getSerializable("4") as ResProfile
        profileInfoModel = ProfileInfoPresenter(this)

        // Only the first user is shown. With null or empty users the form stays blank and user
        // stays uninitialized.
        resProfile.data?.users?.takeIf { list -> list.isNotEmpty() }?.let { userList ->
            user = userList[0]

            // The comparison ignores case, so only "1" counts as verified; null or any other
            // string leaves the flag false.
            emailVerified = user.emailVerify.equals("1", true)
            phoneVerified = user.phoneVerify.equals("1", true)

            findViewById<EditTextLayout>(R.id.edt_profile_info_user_name).setText(
                user.username
            )

            findViewById<EditTextLayout>(R.id.edt_profile_info_full_name).setText(
                user.name
            )

            findViewById<EditTextLayout>(R.id.edt_profile_info_email).setText(
                user.email
            )

            findViewById<EditTextLayout>(R.id.edt_profile_info_mobile).setText(
                user.phone?.let { "+91$it" } // the mobile field keeps its "+91" prefix
            )

            // Each location id is copied only when present, so a missing one keeps -1 and its
            // field stays empty.
            user.countryId?.let { _countryId ->
                countryId = _countryId

                findViewById<EditTextLayout>(R.id.edt_profile_info_country).setText(
                    countryHelper.getCountryName(countryId)
                )
            }

            user.stateId?.let { _stateId ->
                stateId = _stateId

                findViewById<EditTextLayout>(R.id.edt_profile_info_state).setText(
                    countryHelper.getStateName(stateId)
                )
            }

            user.cityId?.let { _cityId ->
                cityId = _cityId

                findViewById<EditTextLayout>(R.id.edt_profile_info_city).setText(
                    countryHelper.getCityName(cityId)
                )
            }

            findViewById<EditTextLayout>(R.id.edt_profile_info_pincode).setText(user.pin)
            findViewById<EditTextLayout>(R.id.edt_profile_info_address).setText(user.address)


            user.dob?.let { dob ->
                runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dob) }.getOrNull()?.let { date ->

                    val calendar = Calendar.getInstance()
                    calendar.time = date

                    // Calendar.MONTH is zero-based, so "1990-03-15" is passed as day 15, month 2,
                    // year 1990.
                    dobHelper.setDate(
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.YEAR)
                    )


                    findViewById<EditTextLayout>(R.id.edt_profile_info_dob).setText(
                        dobHelper.date
                    )

                    findViewById<EditTextLayout>(R.id.edt_profile_info_dob).setRightDrawable(0)
                }
            }



            // Only the button matching the stored gender ends up checked. A null gender leaves the
            // buttons as the layout set them.
            user.gender?.let { gender ->

                findViewById<AppCompatRadioButton>(R.id.rb_male).isChecked =
                    gender == GenderEnum.Male


                findViewById<AppCompatRadioButton>(R.id.rb_female).isChecked =
                    gender == GenderEnum.Female


                findViewById<AppCompatRadioButton>(R.id.rb_other).isChecked =
                    gender == GenderEnum.Other
            }

            updateVerificationIcons()
        }

        findViewById<EditTextLayout>(R.id.edt_profile_info_full_name).setImeOption(EditorInfo.IME_ACTION_DONE)
        // Each tappable control gets a ProfileClickListener built from its own index and this
        // activity.
        findViewById<EditTextLayout>(R.id.edt_profile_info_dob).setOnClickListener( ProfileClickListener(0, this))
        findViewById<EditTextLayout>(R.id.edt_profile_info_country).setOnClickListener( ProfileClickListener(1, this))
        findViewById<EditTextLayout>(R.id.edt_profile_info_state).setOnClickListener( ProfileClickListener(2, this))
        findViewById<EditTextLayout>(R.id.edt_profile_info_city).setOnClickListener( ProfileClickListener(3, this))
        findViewById<TextView>(R.id.btn_save).setOnClickListener( ProfileClickListener(4, this))
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener( ProfileClickListener(5, this))

        findViewById<RadioGroup>(R.id.rg_gender).setOnCheckedChangeListener( ProfileRadioListener(this))

        findViewById<EditTextLayout>(R.id.edt_profile_info_email).setOnClickListener( ProfileClickListener(6,this))
        findViewById<EditTextLayout>(R.id.edt_profile_info_mobile).setOnClickListener( ProfileClickListener(7,this))


        // These seven fields report edits to onStateChanged. Email and mobile are not watched, so
        // they never affect the Save button state.
        findViewById<EditTextLayout>(R.id.edt_profile_info_full_name).setOnStateChangedListener(this)
        findViewById<EditTextLayout>(R.id.edt_profile_info_dob).setOnStateChangedListener(this)
        findViewById<EditTextLayout>(R.id.edt_profile_info_country).setOnStateChangedListener(this)
        findViewById<EditTextLayout>(R.id.edt_profile_info_state).setOnStateChangedListener(this)
        findViewById<EditTextLayout>(R.id.edt_profile_info_city).setOnStateChangedListener(this)
        findViewById<EditTextLayout>(R.id.edt_profile_info_pincode).setOnStateChangedListener(this)
        findViewById<EditTextLayout>(R.id.edt_profile_info_address).setOnStateChangedListener(this)
    }



    // Save is enabled only when every field is valid and at least one value differs from the stored user
    override fun onStateChanged(isFilled: Boolean) {
        // With no user loaded there is nothing to compare against, and the lateinit reads below
        // would throw.
        if (!::user.isInitialized) return
        // isFilled is ignored, and the state is recomputed from every field. Example: all fields
        // valid and only the pincode changed from 560001 to 560002 makes the equality chain false,
        // its .not() true, and Save enabled. Restoring 560001 disables it again.
        findViewById<TextView>(R.id.btn_save).isEnabled= (
                findViewById<EditTextLayout>(R.id.edt_profile_info_full_name).isValid() &&
                        findViewById<EditTextLayout>(R.id.edt_profile_info_dob).isValid() &&
                        findViewById<EditTextLayout>(R.id.edt_profile_info_country).isValid() &&
                        findViewById<EditTextLayout>(R.id.edt_profile_info_state).isValid() &&
                        findViewById<EditTextLayout>(R.id.edt_profile_info_city).isValid() &&
                        findViewById<EditTextLayout>(R.id.edt_profile_info_pincode).isValid() &&
                        findViewById<EditTextLayout>(R.id.edt_profile_info_address).isValid() &&
                        (user.name == findViewById<EditTextLayout>(R.id.edt_profile_info_full_name).getInputText() &&
                                user.dob == dobHelper.toIsoDate() &&
                                user.cityId == cityId &&
                                user.countryId == countryId &&
                                user.stateId == stateId &&
                                user.pin == findViewById<EditTextLayout>(R.id.edt_profile_info_pincode).getInputText() &&
                                user.address == findViewById<EditTextLayout>(R.id.edt_profile_info_address).getInputText() &&
                                user.gender == findViewById<RadioGroup>(R.id.rg_gender).let { checkId ->
                                    when (checkId.checkedRadioButtonId) {
                                        R.id.rb_female -> GenderEnum.Female
                                        R.id.rb_male -> GenderEnum.Male
                                        R.id.rb_other -> GenderEnum.Other
                                        else -> null
                                    }
                                }
                                ).not()
                )




    }

    /**
     * Clearing a field leaves the Save button as it was.
     */
    override fun onStateCleared() {}

    companion object {

        /**
         * Passes the current countryId to the dialog, with a CountrySelectListener bound to this
         * activity to receive the choice.
         */
        @JvmStatic
        fun showCountryPicker(act: ProfileInfoAct) {
            val items = act.countryHelper.getCountryItemModel()
            act.itemPickerBSTFrag = ItemPickerDialog(items, act.countryId, CountrySelectListener(act))

            if (!act.itemPickerBSTFrag.isVisible) {
                act.itemPickerBSTFrag.show(
                    act.supportFragmentManager,
                    act.itemPickerBSTFrag.tag
                )
            }
        }

        @JvmStatic
        fun showStatePicker(act: ProfileInfoAct) {
            // Reads countryId at call time, so the list matches whichever country was stored last.
            val items = act.countryHelper.getStateItemModel(act.countryId)
            act.itemPickerBSTFrag = ItemPickerDialog(items, act.stateId, StateSelectListener(act))

            if (!act.itemPickerBSTFrag.isVisible) {
                act.itemPickerBSTFrag.show(
                    act.supportFragmentManager,
                    act.itemPickerBSTFrag.tag
                )
            }
        }

        @JvmStatic
        fun showCityPicker(act: ProfileInfoAct) {
            // Reads stateId at call time, so the list matches whichever state was stored last.
            val items = act.countryHelper.getCityItemModel(act.stateId)
            act.itemPickerBSTFrag = ItemPickerDialog(items, act.cityId, CitySelectListener(act))

            if (!act.itemPickerBSTFrag.isVisible) {
                act.itemPickerBSTFrag.show(
                    act.supportFragmentManager,
                    act.itemPickerBSTFrag.tag
                )
            }
        }

        @JvmStatic
        fun submitProfile(act: ProfileInfoAct) {

            // Each edited value goes into the request and is also copied into user straight away,
            // before the server replies. The user sent back by onSimpleResponse therefore already
            // holds the saved values, and user keeps them after onRequestFailed as well.
            act.reqEditProfile = ReqEditProfile().apply {
                username = act.user.username
                fullName = act.findViewById<EditTextLayout>(R.id.edt_profile_info_full_name).getInputText()
                act.user.name = act.findViewById<EditTextLayout>(R.id.edt_profile_info_full_name).getInputText()

                // Email and phone are not read from the form. They come from user, which
                // onActivityResult updates after verification.
                email = act.user.email
                phone = act.user.phone


                dob = act.dobHelper.toIsoDate()
                act.user.dob = act.dobHelper.toIsoDate()

                val checkId = act.findViewById<RadioGroup>(R.id.rg_gender).checkedRadioButtonId
                val checkedGender = when (checkId) {
                    R.id.rb_female -> GenderEnum.Female
                    R.id.rb_male -> GenderEnum.Male
                    R.id.rb_other -> GenderEnum.Other
                    else -> null
                }
                // With no radio button checked, gender is sent as an empty string and user.gender
                // becomes null.
                gender = checkedGender?.name ?: ""
                act.user.gender = checkedGender

                country = act.countryId.toString()
                act.user.countryId = act.countryId

                state = act.stateId.toString()
                act.user.stateId = act.stateId

                city = act.cityId.toString()
                act.user.cityId = act.cityId

                pin = act.findViewById<EditTextLayout>(R.id.edt_profile_info_pincode).getInputText()
                act.user.pin = act.findViewById<EditTextLayout>(R.id.edt_profile_info_pincode).getInputText()

                myAddress = act.findViewById<EditTextLayout>(R.id.edt_profile_info_address).getInputText()
                act.user.address = act.findViewById<EditTextLayout>(R.id.edt_profile_info_address).getInputText()
            }


            // The progress shown here stays up until onSimpleResponse or onRequestFailed hides it.
            AppHelpers.hideKeyboard(act)
            act.showProgress()
            act.profileInfoModel.saveProfile(act.reqEditProfile, ProfileInfoAct::class.java)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results without data, change nothing. Both branches read the new
        // value from the same extra key.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == requestCodeEmail) {
                findViewById<EditTextLayout>(R.id.edt_profile_info_email).setText(data.getStringExtra(
                    "34"
                ))
                emailVerified = true
                // Stored as "1" to match how initViews reads the flag.
                user.emailVerify = "1"
                user.email = data.getStringExtra("34")
                // With the listener removed, further taps on the verified field trigger nothing
                // from this screen.
                findViewById<EditTextLayout>(R.id.edt_profile_info_email).setOnClickListener( null)
                findViewById<EditTextLayout>(R.id.edt_profile_info_email).setRightDrawable(R.drawable.ic_verified_symbol)

                showInfoSnackbar(getString(R.string.email_verified_successfully))


            } else if (requestCode == requestCodePhone) {
                phoneVerified = true

                user.phoneVerify = "1"
                // The number is stored without the "+91" prefix, which is added only for display,
                // as in initViews.
                user.phone = data.getStringExtra("34")
                findViewById<EditTextLayout>(R.id.edt_profile_info_mobile).setOnClickListener( null)
                findViewById<EditTextLayout>(R.id.edt_profile_info_mobile).apply {
                    setText("+91" + data.getStringExtra(
                        "34"
                    ))

                    setRightDrawable(R.drawable.ic_verified_symbol)
                }

                showInfoSnackbar(getString(R.string.mobile_verified_successfully))

            }
            // Reapplies both icons from the flags, then returns the updated user, so the caller
            // sees the verification even if the profile is never saved.
            updateVerificationIcons()
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("4", user)
            )

        }
    }

    /**
     * Both fields use the same mapping: a true flag shows ic_verified_symbol, otherwise
     * ic_pending_symbol. The mobile condition is only written the other way round.
     */
    fun updateVerificationIcons() {


        findViewById<EditTextLayout>(R.id.edt_profile_info_email).setRightDrawable(
            if (emailVerified)
                R.drawable.ic_verified_symbol
            else
                R.drawable.ic_pending_symbol

        )

        findViewById<EditTextLayout>(R.id.edt_profile_info_mobile).setRightDrawable(
            if (phoneVerified.not())
                R.drawable.ic_pending_symbol
            else
                R.drawable.ic_verified_symbol

        )
    }



    override fun getLayoutId() = R.layout.act_profile_info

    /**
     * Does not finish the activity. It records RESULT_OK with user, which submitProfile already
     * updated, for the caller to receive when the screen closes.
     */
    override fun onSimpleResponse(baseResponse: BaseResponse) {
        hideProgress()
        Toast.makeText(
            applicationContext,
            getString(R.string.profile_update_success), Toast.LENGTH_SHORT
        ).show()

        setResult(Activity.RESULT_OK, Intent().putExtra("4", user))
    }

    /**
     * Shows the server's message as given, and the form keeps the entered values.
     */
    override fun onRequestFailed(errorMessage: String, errorCode: Int, requestCode: Int) {
        hideProgress()
        showErrorSnackbar(errorMessage)
    }


    /**
     * Reports the simple class name, ProfileInfoAct.
     */
    override fun getScreenName() = tag
}

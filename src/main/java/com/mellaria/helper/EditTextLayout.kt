/*
 * A reusable form field that inflates a text input layout with an edit text, a clickable overlay
 * and a right-hand status icon. XML attributes pick a field kind, and that kind sets the keyboard
 * type, length limits, focus behaviour and the rule that validate applies. Callers read input
 * through getInputText or fullPhoneNumber, then call validate before submitting; a failure focuses
 * the field and shows a snackbar on the given activity. The status icon is driven by
 * setSuccessIcon and setRightDrawable. Init attaches a PhoneTextWatcher to every instance, and a
 * PrefixFocusListener to phone fields, each built with this view.
 */
package com.mellaria.helper

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.base.BaseAct
import app.game.ViewIds
import app.login.PhoneTextWatcher
import app.login.PrefixFocusListener
import com.abilitygames.elevenwicktes.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.util.AppHelpers
import java.util.regex.Pattern

class EditTextLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * This class only stores the listener, through setOnStateChangedListener, and never calls it;
     * other code that holds this view can read it.
     */
    var onStateChangedListener: StateChangedListener? = null
        private set
    private var hint: String = ""
    /**
     * The setter pushes the value into the edit text before storing it, so reading this returns
     * the last value assigned, not what the user has typed since.
     */
    var edittext: String = ""
        set(value) {
            findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).setText(value)
            field = value
        }
    /** The text as last changed by the user, kept by PhoneTextWatcher. */
    var currentText: String? = ""
    /** -1 (the default) lets PhoneTextWatcher show validity icons while typing. */
    var fieldType: Int = -1
    /**
     * Follows isEditable, which init reads from the attribute and setEditTextEnabled later
     * changes.
     */
    val isReadOnly: Boolean get() = !isEditable
    var isPhone: Boolean = false
    private var rightDrawableRes: Int = -1
    /**
     * Init stores -1 when the attribute is absent, so this is never null after construction; only
     * values above 0 install a filter.
     */
    private var maxLength: Int? =null
    private var isClickable: Boolean = false
    private var isPassword: Boolean = false
    private var isNumeric: Boolean = false
    var isEmail: Boolean = false
    private var isEditable: Boolean = true
    private var skipCapitalization: Boolean = false
    private var isPinCode: Boolean = false
    var isOtp: Boolean = false
    private var isFixed: Boolean = false
    private var isReferral: Boolean = false
    var isUserName: Boolean = false
    var isPan: Boolean = false
    var isAadhaar: Boolean = false
    private var isOptional: Boolean = false
    private var isDisabledInput: Boolean = false
    var isValidationEnabled: Boolean = false
    /**
     * Trims the text, then strips the prefix only for phone fields; removePrefix leaves text
     * without the prefix unchanged, e.g. "+919876543210" gives "9876543210" and "9876543210" stays
     * as it is.
     */
    fun getInputText(prefix: String = "+91"): String {
        val text = findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).text.toString().trim()
        return if (isPhone) text.removePrefix(prefix) else text
    }
    /**
     * Checks only that the field is non-empty, without trimming, so text made only of spaces
     * counts as valid.
     */
    fun isValid():Boolean {
        return findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).text!!.isNotEmpty()
    }
    /**
     * An empty optional field passes. Otherwise only the first matching kind is checked, in the
     * order email, phone, password, user name, referral, OTP, pin code, so a field flagged as both
     * email and phone is checked only as email. A field with none of these flags always passes.
     */
    fun validate(activity: BaseAct?): Boolean {
        if(isOptional && !isValid()){
            return true
        }
        if(isEmail){
            if(!AppHelpers.isValidEmail(findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).text.toString())) {
                findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).requestFocus()
                activity?.showErrorSnackbar(context.getString(R.string.invalid_email_message))
                return false
            }
        }else if(isPhone){
            // Phone numbers are checked after the default "+91" prefix is stripped.
            if(!AppHelpers.isValidPhone(getInputText())){
                findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).requestFocus()
                activity?.showErrorSnackbar(context.getString(R.string.invalid_mobile_message))
                return false
            }
        }else if(isPassword){
            if(!AppHelpers.isValidPassword(findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).text.toString())) {
                findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).requestFocus()
                activity?.showErrorSnackbar(context.getString(R.string.invalid_password_message))
                return false
            }
        }else if(isUserName){
            if(!AppHelpers.validateName(findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).text.toString())) {
                findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).requestFocus()
                activity?.showErrorSnackbar(context.getString(R.string.invalid_user_name))
                return false
            }
        }else if(isReferral){
            if(!AppHelpers.isValidReferral(findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).text.toString())) {
                findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).requestFocus()
                activity?.showErrorSnackbar(context.getString(R.string.invalid_referral))
                return false
            }
        }else if(isOtp){
            // Requires exactly 6 characters, matching the limit init sets for OTP fields; the
            // numeric keyboard is the only thing that keeps them to digits.
            if(findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).text.toString().length != 6) {
                findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).requestFocus()
                activity?.showErrorSnackbar(context.getString(R.string.invalid_otp))
                return false
            }
        }else if(isPinCode){
            // Accepts 3 to 10 digits and nothing else: "56001" passes, while "12" and "12a45"
            // fail.
            if(!Pattern.compile("^[0-9]{3,10}$", Pattern.CASE_INSENSITIVE).matcher(findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).text.toString()).matches()) {
                findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).requestFocus()
                activity?.showErrorSnackbar(context.getString(R.string.invalid_pincode_message))
                return false
            }
        }
        return true
    }
    val editText: TextInputEditText
        get() = findViewById<TextInputEditText>(ViewIds.custom_text_edit_text)
    /** The phone number as typed, prefix included. */
    fun fullPhoneNumber(): String = editText.text.toString().trim()
    /**
     * Sets enabled and focusable together so a disabled field cannot take focus; isReadOnly
     * follows this change.
     */
    fun setEditTextEnabled(isEnable: Boolean) {
        isEditable = isEnable
        findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).isEnabled = isEditable
        findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).isFocusable = isEditable
    }
    fun setImeOption(option: Int){
        findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).imeOptions = option
    }
    /**
     * Replaces every existing input filter with a single length filter; init uses this for OTP
     * fields.
     */
    fun setMaxLength(maxLength: Int) {
        findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
    }
    /**
     * When the inflated layout contains the overlay view, clicks are wired to it instead of to
     * this frame.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        if (findViewById<View>(ViewIds.clickableView)!= null) {
            findViewById<View>(ViewIds.clickableView)?.setOnClickListener(listener)

        } else {
            super.setOnClickListener(listener)
        }
    }
    /**
     * A resource id of 0 clears and hides the icon, and any other id shows it; init calls this
     * only when the attribute was given.
     */
    fun setRightDrawable(drawableRes: Int){
        if(drawableRes==0) {
            findViewById<AppCompatImageView>(ViewIds.iv_right_status).setImageDrawable(null)
            findViewById<AppCompatImageView>(ViewIds.iv_right_status).visibility = View.GONE
        }else {
            findViewById<AppCompatImageView>(ViewIds.iv_right_status).setImageResource(drawableRes)
            findViewById<AppCompatImageView>(ViewIds.iv_right_status).visibility = View.VISIBLE
        }
    }
    fun setOnStateChangedListener(listener: StateChangedListener) {
        onStateChangedListener = listener
    }

    /**
     * True shows the success drawable and false the error drawable; either way the icon is made
     * visible.
     */
    fun setSuccessIcon(status: Boolean) {
        if(status) {
            findViewById<AppCompatImageView>(ViewIds.iv_right_status).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_success
                )
            )
        }else{
            findViewById<AppCompatImageView>(ViewIds.iv_right_status).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_error_text
                )
            )
        }
        findViewById<AppCompatImageView>(ViewIds.iv_right_status).visibility = View.VISIBLE
    }

    /**
     * A null value is ignored and the current text is kept; unlike the edittext setter, this does
     * not update the stored edittext value.
     */
    fun setText(text: String?) {
        text?.let {
            findViewById<EditText>(ViewIds.custom_text_edit_text).setText(text)
        }
    }
    interface  StateChangedListener{
        fun onStateChanged(state: Boolean)
        fun onStateCleared()
    }
    init {
        // Values must be read before recycle is called; each index is the attribute's position
        // within the EditTextLayout styleable.
        val a = context.obtainStyledAttributes(attrs, R.styleable.EditTextLayout, 0, 0)
        // Attribute indexes within the EditTextLayout styleable
        val hintText = a.getString(0)
        // The result is discarded, so this attribute has no effect on the view.
        a.getString(1)
        isPhone = a.getBoolean(15, false)
        isClickable = a.getBoolean(2, false)
        isPassword = a.getBoolean(14, false)
        isNumeric = a.getBoolean(10, false)
        isEmail = a.getBoolean(4, false)
        isEditable = a.getBoolean(6, true)
        skipCapitalization = a.getBoolean(9, false)
        isAadhaar = a.getBoolean(5, false)
        isPinCode = a.getBoolean(16, false)
        // Both of these reads are discarded in the same way.
        a.getBoolean(20, false)
        a.getBoolean(8, false)
        isPan = a.getBoolean(7, false)
        isOtp = a.getBoolean(12, false)
        isFixed = a.getBoolean(13, false)
        isReferral = a.getBoolean(17, false)
        isUserName = a.getBoolean(19, false)
        isOptional = a.getBoolean(11, false)
        isDisabledInput = a.getBoolean(3, false)
        // Unlike the other flags, validation defaults to enabled when the attribute is missing.
        isValidationEnabled = a.getBoolean(18, true)
        rightDrawableRes = a.getResourceId(23, -1)
        // getInt returns -1 for a missing attribute, which the later greater-than-zero check
        // skips.
        maxLength = a.getInt(22, -1)

        a.recycle()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true adds the inflated children to this frame, and every findViewById call
        // below depends on them being there.
        inflater.inflate(R.layout.row_custom_edittext_layout, this, true)
        findViewById<TextInputLayout>(ViewIds.custom_text_input_lt).hint = hintText
        // The first true branch wins, so flags are ranked: email, then password or disabled input,
        // phone, numeric kinds, referral, user name, fixed, skipCapitalization, then capitalized
        // words. For example, a field flagged as both OTP and phone gets the phone keyboard.
        findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).inputType = when {
            isEmail ->InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            isPassword || isDisabledInput -> InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            isPhone -> InputType.TYPE_CLASS_PHONE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            isNumeric || isOtp || isPinCode -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            isReferral ->  InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            isUserName -> InputType.TYPE_CLASS_TEXT
            isFixed -> InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            skipCapitalization -> InputType.TYPE_NULL
            else -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }

        // A max length attribute above 0, applied below, replaces this OTP limit, because both
        // paths overwrite the filter array.
        if(isOtp) {
            setMaxLength(6)
        }
        // Only the non-editable case needs action, since views start out enabled and focusable.
        if (!isEditable) {
            findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).isEnabled = isEditable
            findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).isFocusable = isEditable
        }
        // The overlay is shown and clickable only for clickable fields; the edit text then stops
        // taking focus, so taps go to the overlay's listener.
        findViewById<View>(ViewIds.clickableView).isClickable = isClickable
        findViewById<View>(ViewIds.clickableView).isVisible =isClickable
        // This runs after the editable block, so this line sets the edit text's final focusable
        // state.
        findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).isFocusable = !isClickable
        maxLength?.let {
            if(it>0) {
                findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).filters = arrayOf(InputFilter.LengthFilter(it))
            }
        }
        if (isPhone) {
               findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).onFocusChangeListener = PrefixFocusListener(this)
        }
        // The watcher is attached for every field kind, not just phone fields.
        findViewById<TextInputEditText>(ViewIds.custom_text_edit_text).addTextChangedListener( PhoneTextWatcher(this))
        // -1 means the attribute was absent, and the icon then stays in the layout's default
        // state.
        if (rightDrawableRes != -1) {
            setRightDrawable(rightDrawableRes)
        }

    }
}

/*
 * Watches a custom text field's edits. On each change it mirrors the text into layout.currentText
 * and tells the layout's state listener whether the field is empty. After each change it keeps the
 * "+91" prefix on phone fields. On editable fields it then shows a valid or invalid status icon
 * for the kind of field the layout's flags select. It ends every pass with onStateCleared, so
 * listeners get onStateChanged followed by onStateCleared for each edit.
 */
package app.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.helper.EditTextLayout
import com.google.android.material.textfield.TextInputEditText

class PhoneTextWatcher(val layout: EditTextLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // currentText is updated on every change, so the listener is told whether the field
        // is empty at this point.
        layout.currentText = s?.toString() ?: ""

        layout.onStateChangedListener?.onStateChanged(layout.currentText!!.isEmpty())
    }

    override fun afterTextChanged(s: Editable) {

        // Any text without the prefix is replaced outright by "+91", not prefixed. setText runs
        // this watcher again, nested, and that pass sees the prefix. The cursor is then moved to
        // the end so typing continues after it.
        if (layout.isPhone and !s.toString().startsWith("+91")) {
            layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text)
                .setText("+91")
            layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text)
                .setSelection(layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text!!.length)
        }

        // Validation runs only for editable fields whose fieldType is -1; other fields leave the
        // status icon as it is.
        if (!layout.isReadOnly && layout.fieldType == -1) {
            if (s.isNotEmpty() and layout.isValidationEnabled) {
                // The first matching flag wins, so a layout with both isUserName and isPhone set
                // is checked as a name.
                when {
                    layout.isUserName -> {
                        layout.setSuccessIcon(
                            AppHelpers.validateName(
                                layout.findViewById<TextInputEditText>(
                                    R.id.custom_text_edit_text
                                ).text.toString()
                            )
                        )
                    }
                    layout.isPhone -> {
                        // A field holding only the bare prefix counts as empty: the icon is hidden
                        // rather than marked invalid. Otherwise the layout's full phone number is
                        // checked.
                        if (layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString() != "+91")
                            layout.setSuccessIcon(AppHelpers.isValidPhone(layout.fullPhoneNumber()))
                        else layout.findViewById<AppCompatImageView>(R.id.iv_right_status).visibility = View.GONE
                    }
                    layout.isEmail -> {
                        layout.setSuccessIcon(
                            AppHelpers.isValidEmail(
                                layout.findViewById<TextInputEditText>(
                                    R.id.custom_text_edit_text
                                ).text.toString()
                            )
                        )
                    }
                    layout.isPan -> {
                        layout.setSuccessIcon(
                            AppHelpers.isValidPan(
                                layout.findViewById<TextInputEditText>(
                                    R.id.custom_text_edit_text
                                ).text.toString()
                            )
                        )
                    }
                    layout.isAadhaar -> {
                        layout.setSuccessIcon(
                            AppHelpers.isValidAadhaar(
                                layout.findViewById<TextInputEditText>(
                                    R.id.custom_text_edit_text
                                ).text.toString()
                            )
                        )
                    }
                    layout.isOtp -> {
                        val otp =
                            layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text.toString()
                        // Only exactly six characters count as valid: "12345" and "1234567" both
                        // fail.
                        layout.setSuccessIcon(otp.length == 6)
                    }
                }
            } else {
                // Reached when the text is empty or validation is off, so no stale icon stays
                // visible.
                layout.findViewById<AppCompatImageView>(R.id.iv_right_status).visibility = View.GONE
            }
        }

        layout.onStateChangedListener?.onStateCleared()
    }
}

/*
 * Checks the password change form again whenever a field reports a state change. It marks the
 * confirmation field with a success icon when it matches the new password, and it enables submit
 * from the three fields' validity.
 */
package app.account.kyc

import android.widget.TextView
import app.game.ViewIds
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.profile.fragment.ChangePasswordAct

class PasswordChangeListener (private val activity: ChangePasswordAct) : EditTextLayout.StateChangedListener {
        override fun onStateCleared() {

        }

        override fun onStateChanged(state: Boolean) {
            // The comparison is case-sensitive, so "Abc" and "abc" give no icon.
            activity.findViewById<EditTextLayout>(ViewIds.edt_confirm_new_password).setSuccessIcon(activity.findViewById<EditTextLayout>(ViewIds.edt_confirm_new_password).getInputText()
                .equals(activity.findViewById<EditTextLayout>(ViewIds.edt_new_password).getInputText(), false)
            )
            activity.findViewById<TextView>(ViewIds.btn_submit).isEnabled = activity.findViewById<EditTextLayout>(ViewIds.edt_old_password)
                .isValid() && activity.findViewById<EditTextLayout>(ViewIds.edt_new_password).isValid() && activity
                .findViewById<EditTextLayout>(ViewIds.edt_confirm_new_password).isValid()

        }

    }

/*
 * Dialog click handler for a chosen language. It closes the dialog, returns the language code to
 * the caller as an OK result, then finishes the activity.
 */
package app.account.kyc

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.mellaria.main.dashboard.profile.fragment.ChangeLanguageAct

class LanguageSelectListener(private val activity: ChangeLanguageAct, private val language: Language) :
    DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, position: Int) {
            dialogInterface.dismiss()
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("74", language.code))
            activity.finish()
        }
    }

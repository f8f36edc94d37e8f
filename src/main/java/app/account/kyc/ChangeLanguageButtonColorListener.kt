/*
 * Gives a shown alert dialog mixed-case button text, a blue positive button and a black negative
 * button. It must be set as the show listener, because before showing getButton has no buttons to
 * return.
 */
package app.account.kyc

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.profile.fragment.ChangeLanguageAct

class ChangeLanguageButtonColorListener(private val activity: ChangeLanguageAct, private val dialog: AlertDialog) :
    DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        // The color is resolved through the activity's application context.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.text_color_blue))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(Color.BLACK)
    }

}

/*
 * Restyles an alert dialog's buttons once it is shown: both keep the case their text was written
 * in, the positive one turns the app's blue and the negative one turns black.
 */
package app.profile.listeners

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.profile.activity.PaymentAct

class ButtonColorOnShowListener(private val activity: PaymentAct, private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    /**
     * Styling waits for show because the dialog creates its buttons only then, and before that
     * getButton yields null.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.text_color_blue))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }
}

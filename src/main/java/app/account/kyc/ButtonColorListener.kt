/*
 * Restyles an alert dialog's two buttons once it is shown. Both keep their text's case, the
 * positive button turns blue and the negative button black. It must run as the show listener,
 * because getButton has no buttons to return before the dialog is shown.
 */
package app.account.kyc

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.abilitygames.elevenwicktes.R

class ButtonColorListener(private val fragment: ProfileFragment, private val dialog: AlertDialog) : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false
            // requireContext throws if the fragment is no longer attached when the dialog appears.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_color_blue))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.BLACK)
        }
    }

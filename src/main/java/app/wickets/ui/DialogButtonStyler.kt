/*
 * Styles an AlertDialog's buttons once the dialog is shown: both the positive and negative buttons
 * drop the all-caps transform, the positive text takes the blue color resource and the negative
 * text turns black.
 */
package app.wickets.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.abilitygames.elevenwicktes.R

class DialogButtonStyler(private val dialog: AlertDialog, private val context: Context) : DialogInterface.OnShowListener {

    /**
     * This work runs in onShow because getButton returns the buttons only after the dialog is
     * shown; the dialog must have both buttons set, since a missing one comes back null.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.isAllCaps = false

        val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton.isAllCaps = false

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.text_color_blue))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }
}

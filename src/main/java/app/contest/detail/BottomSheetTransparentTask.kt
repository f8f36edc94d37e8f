/*
 * Makes the parent of the dialog's bottom-sheet view transparent, when posted from the filter
 * dialog.
 */
package app.contest.detail

import android.graphics.Color
import android.view.View
import com.abilitygames.elevenwicktes.R

class BottomSheetTransparentTask(private val sheet: FilterDialogFragment): Runnable {
    override fun run() {
        ((sheet.dialog!!.findViewById<View>(R.id.design_bottom_sheet)).parent as View).setBackgroundColor(Color.TRANSPARENT)
    }
}

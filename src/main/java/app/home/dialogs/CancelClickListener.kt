/*
 * Click listener that cancels its bottom sheet dialog on any tap, whatever view was clicked.
 */
package app.home.dialogs

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class CancelClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.cancel()
    }
}

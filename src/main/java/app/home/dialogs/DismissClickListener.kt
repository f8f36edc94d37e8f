/*
 * Cancels its bottom sheet dialog on any click, so cancel listeners run, the same as
 * CancelClickListener.
 */
package app.home.dialogs

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.cancel()
    }

}

/*
 * Click listener that cancels the bottom sheet dialog it was built with, whatever view was
 * clicked.
 */
package app.account.kyc

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogDismissListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
     override fun onClick(v: View) {
         dialog.cancel()
     }

 }

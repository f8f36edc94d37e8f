package app.account.kyc

import android.view.View
import k.i.b.f.o.a

/**
 * Cancels the dialog when clicked, whatever view was tapped.
 */
class DialogDismissListener(private val dialog: a) : View.OnClickListener {
     override fun onClick(v: View) {
         dialog.cancel()
     }

 }

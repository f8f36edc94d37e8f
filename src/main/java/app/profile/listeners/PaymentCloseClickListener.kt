/*
 * A dialog button handler that closes the dialog and then finishes the payment screen.
 */
package app.profile.listeners

import android.content.DialogInterface
import com.mellaria.main.dashboard.profile.activity.PaymentAct

class PaymentCloseClickListener(private val activity: PaymentAct) : DialogInterface.OnClickListener   {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}

/*
 * Action-button handler that runs the caller's listener before dismissing the dialog.
 */
package app.base

import android.view.View

class DialogClickListener(private val dialogParams: DialogParams) :

    View.OnClickListener {

    override fun onClick(v: View) {
        dialogParams.listener?.onAction()
        dialogParams.dialog?.dismiss()
    }
}

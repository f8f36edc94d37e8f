package app.home.dialogs

import android.view.View

/**
 * Same as CancelClickListener: calls cancel, not dismiss, on the dialog.
 */
class DismissClickListener(private val dialog: k.i.b.f.o.a) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.cancel()
    }

}

package app.home.dialogs

import android.view.View

/**
 * Cancels the dialog on click, so any cancel listener on it also runs.
 */
class CancelClickListener(private val dialog: k.i.b.f.o.a) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.cancel()
    }
}

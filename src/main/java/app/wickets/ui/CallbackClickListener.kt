/*
 * Adapts a dialog button click to an Action, running it whichever dialog or button raised the
 * click.
 */
package app.wickets.ui

import android.content.DialogInterface

class CallbackClickListener(private val callback: Action) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback.execute()
    }
}

/*
 * Holds the values a dialog was built from, together with the created AlertDialog. show() does
 * nothing until DialogBuilder.build() has assigned dialog.
 */
package app.base

import android.content.Context
import android.text.Spannable
import androidx.appcompat.app.AlertDialog

class DialogParams(val context: Context) {

    var iconRes: Int? = null
    var titleRes: Int? = null
    var titleText: String? = null
    var messageRes: Int? = null
    var messageText: String? = null
    var messageSpannable: Spannable? = null
    var buttonTextRes: Int? = null
    var buttonText: String? = null
    var listener: ActionListener? = null
    var dialog: AlertDialog? = null

    fun show() {
        dialog?.show()
    }

    interface ActionListener {
        fun onAction()
    }
}

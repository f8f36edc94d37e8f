/*
 * When the field gains focus while empty, it fills in "+91" and puts the cursor after it. Losing
 * focus, or gaining it with text already present, changes nothing.
 */
package app.login

import android.view.View
import com.abilitygames.elevenwicktes.R
import com.mellaria.helper.EditTextLayout
import com.google.android.material.textfield.TextInputEditText

class PrefixFocusListener(val layout: EditTextLayout) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text!!.isEmpty()) {
                layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text)
                    .setText("+91")
                layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text)
                    .setSelection(layout.findViewById<TextInputEditText>(R.id.custom_text_edit_text).text!!.length)
            }
        }
    }
}

/*
 * Keeps the deposit screen's promo controls in step with the promo code field. After each edit it
 * shows either the applied-code label with the remove button or the promo codes button, and it
 * refreshes the label text.
 */
package app.account.kyc

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.game.ViewIds.btn_promocodes
import app.game.ViewIds.btn_remove_promocode
import app.game.ViewIds.edt_deposit_promo_code
import app.game.ViewIds.tv_promocode
import com.abilitygames.elevenwicktes.R

class PromoCodeWatcher(private val fragment: DepositFragment) : TextWatcher {
     /**
      * Nothing happens before or during a change; all the work is done in afterTextChanged.
      */
     override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
     }

     override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
     }

     override fun afterTextChanged(s: Editable?) {
         // Checks the field itself rather than s. An empty field hides the label and the remove
         // button and shows the promo codes button, while any text, even spaces, does the reverse.
         // The label text is set in both cases, so an empty field still formats promocode_applied
         // with an empty string.
         if ((fragment.getCachedView(edt_deposit_promo_code)!! as AppCompatEditText).text.toString().isEmpty()) {
             (fragment.getCachedView(tv_promocode)!! as TextView).visibility = View.GONE
             (fragment.getCachedView(btn_remove_promocode)!! as TextView).visibility = View.GONE
             (fragment.getCachedView(btn_promocodes)!! as TextView).visibility = View.VISIBLE
         } else {
             (fragment.getCachedView(btn_remove_promocode)!! as TextView).visibility = View.VISIBLE
             (fragment.getCachedView(tv_promocode)!! as TextView).visibility = View.VISIBLE
             (fragment.getCachedView(btn_promocodes)!! as TextView).visibility = View.GONE
         }
         (fragment.getCachedView(tv_promocode)!! as TextView).text = fragment.getString(R.string.promocode_applied, (fragment.getCachedView(edt_deposit_promo_code)!! as AppCompatEditText).text.toString())

     }

 }

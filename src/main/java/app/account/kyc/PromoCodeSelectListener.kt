/*
 * Writes the code chosen in PromocodeDialog into the deposit promo field; once loadData has added
 * PromoCodeWatcher, this also updates the promo controls.
 */
package app.account.kyc

import androidx.appcompat.widget.AppCompatEditText
import app.game.ViewIds.edt_deposit_promo_code

class PromoCodeSelectListener(private val fragment: DepositFragment) : PromocodeDialog.OnPromocodeSelectListener {
     override fun onPromocodeSelected(selectedCode: String) {
         (fragment.getCachedView(edt_deposit_promo_code)!! as AppCompatEditText).setText(selectedCode)
     }

 }

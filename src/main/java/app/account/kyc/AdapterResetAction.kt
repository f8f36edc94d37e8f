/*
 * Sets the given ProfileFragment's tooltip field to null whenever invoked, ignoring the Tooltip
 * argument.
 */
package app.account.kyc

import it.sephiroth.android.library.xtooltip.Tooltip

class AdapterResetAction(private val fragment: ProfileFragment) : Function1<Tooltip, Unit> {
     override fun invoke(tooltip: Tooltip) {
         fragment.tooltip = null

     }

 }

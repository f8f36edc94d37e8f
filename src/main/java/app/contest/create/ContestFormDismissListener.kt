/*
 * Clears the owner's stored tooltip reference once that tooltip is dismissed.
 */
package app.contest.create

import it.sephiroth.android.library.xtooltip.Tooltip

class ContestFormDismissListener(private val owner: ContestCallback) : (Tooltip) -> Unit {
    override fun invoke(it: Tooltip) {
        owner.tooltip = null
    }
}

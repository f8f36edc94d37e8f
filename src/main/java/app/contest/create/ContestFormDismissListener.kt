package app.contest.create

import app.login.tooltip.Tooltip

/**
 * Clears the owner's tooltip reference once the tooltip is dismissed.
 */
class ContestFormDismissListener(private val owner: ContestCallback) : (Tooltip) -> Unit {
    override fun invoke(it: Tooltip) {
        owner.tooltip = null
    }
}

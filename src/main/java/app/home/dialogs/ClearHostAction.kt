/*
 * Tooltip callback that clears the adapter's tooltip field, whichever tooltip it is passed.
 */
package app.home.dialogs

import it.sephiroth.android.library.xtooltip.Tooltip

class ClearHostAction(private val host: MatchListAdapter) : (Tooltip) -> Unit {

    override operator fun invoke(tooltip: Tooltip) {
        host.tooltip = null
    }
}

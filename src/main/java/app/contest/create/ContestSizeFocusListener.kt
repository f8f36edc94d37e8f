package app.contest.create

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.game.ViewIds
import com.mellaria.helper.EditTextLayout

/**
 * On losing focus, a contest size below 3 unchecks the multiple-teams switch.
 */
class ContestSizeFocusListener(private val owner: CreateContestFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val etContestSize =
                owner.requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size)
            val contestSize = etContestSize.getInputText()
            // Text that is no number (or out of Int's range) leaves the switch alone; the create
            // button's check reports it.
            if (contestSize.toIntOrNull()?.let { it < 3 } == true) {
                val swMakePrivate: SwitchCompat = owner.requireView().findViewById(
                    ViewIds.switch_allow_multiple_teams
                )
                swMakePrivate.isChecked = false
            }

        }
    }
}

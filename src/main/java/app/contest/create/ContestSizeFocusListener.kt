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
            // The text is non-empty here, but toInt() still throws on non-numeric or out-of-range
            // input.
            if (contestSize.isNotEmpty() && contestSize.toInt() < 3) {
                val swMakePrivate: SwitchCompat = owner.requireView().findViewById(
                    ViewIds.switch_allow_multiple_teams
                )
                swMakePrivate.isChecked = false
            }

        }
    }
}

/*
 * A toggle cancels the fragment's pending fee call and restarts its one-second countdown, which
 * also nulls entryFee.
 */
package app.contest.create

import android.widget.CompoundButton

class MultipleTeamsCheckListener(private val owner: CreateContestFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        owner.entryFeeCall?.cancel()
        owner.startCountDown(1000L)
    }
}

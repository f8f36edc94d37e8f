/*
 * When the countdown ends, reads the contest form on the fragment's view and, if contest size and
 * prize are valid whole numbers, asks the fragment's adapter to calculate the entry fee. The
 * adapter is used as a PrivateLeagueListener, and the call it returns is stored on the fragment's
 * entryFeeCall. onTick does nothing, so all the work happens once, in onFinish. The timer keeps no
 * state of its own and reads the fields fresh at finish time.
 */
package app.contest.create

import android.os.CountDownTimer
import androidx.appcompat.widget.SwitchCompat
import app.game.ViewIds
import app.matchdetail.api.PrivateLeagueListener
import com.mellaria.helper.EditTextLayout

class ContestCreateTimer(
    val fragment: CreateContestFragment,
    startMillis: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * The first null-safe lookup lets the timer end quietly once the view is gone. After that
     * check passes, requireView is expected to succeed.
     */
    override fun onFinish() {
        // The fragment's view may already be gone when the timer runs out
        if (fragment.view?.findViewById<EditTextLayout>(ViewIds.edt_contest_size) != null
        ) {
            // isValid alone is not enough, because the later toInt calls throw on text that is not
            // a number. Text such as "12a", or one too large for an Int, fails toIntOrNull and
            // skips the request. The check runs on trimmed text, so " 10 " passes as 10.
            if (fragment.requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size).isValid()
                && fragment.requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_prize).isValid()
                && fragment.requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size).editText.text.toString().trim().toIntOrNull() != null
                && fragment.requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_prize).editText.text.toString().trim().toIntOrNull() != null
            ) {

                // The progress view is shown before the request starts.
                this@ContestCreateTimer.fragment.showProgressView()
                // The cast throws if the adapter is not a PrivateLeagueListener. The switches map
                // to 1 when checked and 0 when not, so multiple teams on with confirm off gives
                // isMultiple=1, isPool=0. The contest name is only trimmed and not validated here.
                this@ContestCreateTimer.fragment.entryFeeCall =
                    (this@ContestCreateTimer.fragment.adapterLazy.value as PrivateLeagueListener).onCalculateEntryFee(
                        contestName = fragment.requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_name).editText.text.toString().trim(),
                        winningAmount = fragment.requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_prize).editText.text.toString().trim()
                            .toInt(),
                        contestSize = fragment.requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size).editText.text.toString().trim()
                            .toInt(),
                        isMultiple = if (this@ContestCreateTimer.fragment.requireView()
                                .findViewById<SwitchCompat>(ViewIds.switch_allow_multiple_teams).isChecked
                        ) 1 else 0,
                        isPool = if (this@ContestCreateTimer.fragment.requireView()
                                .findViewById<SwitchCompat>(ViewIds.switch_allow_confirm_contest).isChecked
                        ) 1 else 0,
                        javaClass = fragment.javaClass
                    )
            }

        }


    }

    /**
     * Intermediate ticks are ignored.
     */
    override fun onTick(millisUntilFinished: Long) {

    }

}

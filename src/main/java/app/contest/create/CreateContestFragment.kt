/*
 * Runs the create-contest form. It wires listeners onto the name, size and prize fields and the
 * switches, shows the fee that arrives through the private-league callbacks, and on the create
 * button checks the form and hands its values to WinningBreakupFragment. A field state clear or a
 * multiple-teams toggle cancels entryFeeCall and calls startCountDown, which first nulls entryFee
 * and replaces the timer. onEntryFeeCalculated stores the new entryFee and fills the fee and bonus
 * texts. The create button moves on only while entryFee is non-null; otherwise it restarts the
 * timer with zero delay.
 */
package app.contest.create

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import app.base.BaseAct
import app.base.BaseFragment
import app.game.ViewIds
import app.match.callbacks.PrivateLeagueCallbacks
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.response.ResCreatePrivateContest
import com.mellaria.api.model.private_league.response.ResCalculateEntryFee
import com.mellaria.api.model.private_league.response.ResContestCodeCheck
import com.mellaria.api.model.private_league.response.ResWinningBreakup
import com.mellaria.helper.EditTextLayout
import app.matchdetail.api.PrivateLeagueListener
import app.util.AppHelpers
import app.util.formatNumber
import com.google.gson.JsonElement
import retrofit2.Call

/**
 * It is showing the contest creation screen to user
 */
class CreateContestFragment : BaseFragment(), View.OnClickListener,
    EditTextLayout.StateChangedListener, PrivateLeagueCallbacks {

    companion object {
        /**
         * Returned by getScreenName as this screen's name.
         */
        private val TAG = CreateContestFragment::class.java.simpleName
    }

    /**
     * Pending fee request; onStateCleared and the multiple-teams listener cancel it before each
     * timer restart.
     */
    var entryFeeCall: Call<ResCalculateEntryFee>? = null

    /** The fee requests go through this listener (ContestCreateTimer). */
    val adapterLazy = lazy { PrivateLeagueListener(this) }

    /**
     * At most one timer is kept: startCountDown cancels the old one before assigning a new one,
     * and onDestroy cancels whatever is left.
     */
    var countDownTimer: CountDownTimer? = null

    override fun getLayoutResId(): Int = R.layout.frag_create_contest

    /**
     * No-op; of the field-state callbacks only onStateCleared acts.
     */
    override fun onStateChanged(loading: Boolean) {

    }

    /**
     * The size field gets a state listener and, on its inner editText, ContestSizeFocusListener,
     * which unchecks the multiple-teams switch when focus leaves with a size below 3. If the
     * switch was on, that uncheck fires MultipleTeamsCheckListener and so also restarts the fee
     * timer.
     */
    override fun loadData() {
        requireView().findViewById<AppCompatTextView>(ViewIds.txt_title).text =
            getString(R.string.create_a_contest)
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_back)
            .setOnClickListener(BackClickListener(this@CreateContestFragment))
        requireView().findViewById<TextView>(ViewIds.btn_create_contest).setOnClickListener(this)
        requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_name).setOnStateChangedListener(
            this
        )
        requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size)
            .setOnStateChangedListener(this)
        requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_prize)
            .setOnStateChangedListener(this)
        requireView().findViewById<SwitchCompat>(ViewIds.switch_allow_multiple_teams)
            .setOnCheckedChangeListener(MultipleTeamsCheckListener(this@CreateContestFragment))
        requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size).editText.onFocusChangeListener =
            ContestSizeFocusListener(this@CreateContestFragment)


    }


    /**
     * Uses requireView, so a call without a view throws; a disabled create button ignores presses
     * while the bar shows.
     */
    override fun showProgressView() {
        requireView().findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.btn_create_contest)
            .isEnabled = false
    }

    /**
     * Null-safe on view, so fee or error replies that come after the view is gone change nothing
     * here.
     */
    override fun hideProgressView() {
        view?.findViewById<ProgressBar>(ViewIds.progress_bar)?.visibility = View.GONE
        view?.findViewById<TextView>(ViewIds.btn_create_contest)?.isEnabled = true
    }

    override fun onPrivateContestCreated(response: ResCreatePrivateContest) {

    }

    /**
     * Blanks both fee texts so an old fee does not stay on screen after an error; entryFee itself
     * is left as it is.
     */
    override fun showAlert(errorMessage: String, errorCode: Int, errorType: Int) {
        hideProgressView()
        showErrorMessage(errorMessage)
        view?.findViewById<TextView>(ViewIds.tv_entry_fee)?.text = ""
        view?.findViewById<TextView>(ViewIds.tv_creator_bonus)?.text = ""

    }

    /**
     * The same value is passed as both the total time and the tick interval, with startMillis
     * fixed at 500. Nulling entryFee first means a create press during the wait restarts the timer
     * rather than navigating.
     */
    fun startCountDown(showLoader: Long) {
        entryFee = null
        countDownTimer?.cancel()
        countDownTimer = ContestCreateTimer(
            this,
            millisInFuture = showLoader,
            countDownInterval = showLoader,
            startMillis = 500L,
        )
        countDownTimer?.start()
    }


    /**
     * Each clear cancels the in-flight call and recreates the one-second timer, so repeated clears
     * keep pushing it back.
     */
    override fun onStateCleared() {
        entryFeeCall?.cancel()
        startCountDown(1000L)
    }

    /**
     * Stores data even when it is null, which keeps the create button on its restart path. The
     * bonus shown is creatorBonus minus creatorBonusGst, e.g. 50 and 9 give 41 for formatDecimal;
     * a missing entryFee becomes an empty string before formatNumber.
     */
    override fun onEntryFeeCalculated(resCalculateEntryFee: ResCalculateEntryFee) {
        hideProgressView()
        entryFee = resCalculateEntryFee.data
        if (resCalculateEntryFee.data != null) {
            view?.findViewById<TextView>(ViewIds.tv_entry_fee)?.text =
                getString(R.string.rs_amount, (resCalculateEntryFee.data?.entryFee ?: "").formatNumber())
            view?.findViewById<TextView>(ViewIds.tv_creator_bonus)?.text = getString(
                R.string.rs_amount_no_space,
                AppHelpers.formatDecimal(
                    (resCalculateEntryFee.data!!.creatorBonus - resCalculateEntryFee.data!!.creatorBonusGst).toDouble()
                )
            )
        } else {
            view?.findViewById<TextView>(ViewIds.tv_entry_fee)?.text = ""
            view?.findViewById<TextView>(ViewIds.tv_creator_bonus)?.text = ""
        }
    }

    /**
     * Last fee result; null means none has arrived yet or startCountDown cleared it, and it gates
     * navigation in onClick.
     */
    var entryFee: ResCalculateEntryFee.EntryFee? = null


    /**
     * Checks run in this order: name, size, size as Int, prize, prize as Int. The first failure
     * focuses its field and shows its message, and the later checks are skipped.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_create_contest) {
            var proceedNext = false
            if (!requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_name).isValid()) {
                requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_name)
                    .requestFocus()
                showErrorMessage(getString(R.string.enter_contest_name))
            } else if (!requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size)
                    .isValid()
            ) {
                requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size)
                    .requestFocus()
                showErrorMessage(getString(R.string.enter_contest_size))
            } else if (requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size).editText.text.toString()
                    .toIntOrNull() == null
            ) {
                requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size)
                    .requestFocus()
                showErrorMessage(getString(R.string.enter_valid_contest_size))
            } else if (!requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_prize)
                    .isValid()
            ) {
                requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_prize)
                    .requestFocus()
                showErrorMessage(getString(R.string.enter_contest_prize))
            } else if (requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_prize).editText.text.toString()
                    .toIntOrNull() == null
            ) {
                requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_prize)
                    .requestFocus()
                showErrorMessage(getString(R.string.enter_valid_contest_prize))
            } else {
                proceedNext = true
            }
            if (proceedNext) {
                // No fee yet, so the timer restarts with zero delay instead of navigating;
                // onEntryFeeCalculated does not navigate, so another press is needed.
                if (entryFee == null) {
                    startCountDown(0L)
                } else {
                    // Reuses the fragment's own arguments bundle, creating it if absent. The toInt
                    // calls below cannot fail because both fields passed toIntOrNull above, and
                    // each switch is stored as 1 or 0.
                    if (arguments == null) {
                        arguments = Bundle()
                    }
                    // contest name
                    arguments?.putString(
                        "39",
                        requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_name).editText.text.toString()
                            .trim()
                    )
                    // contest size
                    arguments?.putInt(
                        "37",
                        requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_size)
                            .editText.text.toString().toInt()
                    )
                    // contest prize
                    arguments?.putInt(
                        "38",
                        requireView().findViewById<EditTextLayout>(ViewIds.edt_contest_prize)
                            .editText.text.toString().toInt()
                    )
                    // multiple teams allowed
                    arguments?.putInt(
                        "40",
                        if (requireView().findViewById<SwitchCompat>(ViewIds.switch_allow_multiple_teams).isChecked) 1 else 0
                    )
                    // confirmed contest
                    arguments?.putInt(
                        "41",
                        if (requireView().findViewById<SwitchCompat>(ViewIds.switch_allow_confirm_contest).isChecked) 1 else 0
                    )
                    // entry fee
                    arguments?.putDouble(
                        "42",
                        entryFee?.entryFee?.toDouble() ?: 0.0
                    )
                    (activity as BaseAct).showFragment(
                        WinningBreakupFragment(),
                        R.id.container,
                        true,
                        bundle = arguments,
                    )
                }
            }
        }
    }

    override fun onContestCodeChecked(resContestCodeCheck: ResContestCodeCheck) {

    }

    override fun onWinningBreakupLoaded(resWinningBreakup: ResWinningBreakup) {

    }

    override fun onContestError(response: JsonElement) {
    }

    override fun getScreenName(): String = TAG

    /**
     * Cancels the timer so it stops ticking once the fragment is destroyed; any exception from
     * cancel is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try{
            countDownTimer?.cancel()
        }catch (ex:Exception){

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

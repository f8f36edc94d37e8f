/*
 * Collects a private contest's name, size, prize and multiple-teams flag, obtains an entry fee
 * through the ContestCallback methods, and on a valid create click hands everything to
 * ContestFrag. Changes in the size and prize fields and the switch are wired to this fragment or
 * its listeners. A fee refresh cancels the pending fee request and restarts a countdown.
 * onEntryFeeCalculated stores the result in entryFee and shows it, and onError blanks the shown
 * fee. Navigation only happens while entryFee is non-null; otherwise a create click starts a
 * countdown with zero time instead.
 */
package com.mellaria.main.dashboard.matchdetails.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.response.ResCreatePrivateContest
import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.private_league.response.ResCalculateEntryFee
import com.mellaria.api.model.private_league.response.ResContestCodeCheck
import com.mellaria.api.model.private_league.response.ResWinningBreakup
import com.mellaria.base.BaseAct
import com.mellaria.base.BaseFragment
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.matchdetails.callback.ContestCallback
import com.mellaria.main.dashboard.matchdetails.model.PrivateLeagueModel
import com.mellaria.utils.isValidNumber
import kotlinx.android.synthetic.main.frag_create_contest.*
import retrofit2.Call

class CreateContestFrag : BaseFragment(), View.OnClickListener, ContestCallback,
    EditTextLayout.StateChangedListener {

    /**
     * Created on first access and given this fragment, which implements ContestCallback.
     */
    val privateLeagueModel by lazy {
        PrivateLeagueModel(this)
    }

    /**
     * Held so scheduleEntryFeeRefresh can cancel the pending fee request before restarting the
     * countdown.
     */
    var entryFeeCall: Call<ResCalculateEntryFee>? = null

    override val fragmentTag = this::class.java.simpleName


    override fun getLayoutId() = R.layout.frag_create_contest

    /**
     * All views come from the synthetic frag_create_contest bindings, so this must run after the
     * layout is inflated.
     */
    override fun setupViews() {
        header_main.findViewById<AppCompatTextView>(R.id.txt_title).text = getString(R.string.create_a_contest)
        header_main.findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        btn_create_contest.setOnClickListener(this)
        edt_contest_size.setStateChangedListener(this)
        edt_contest_prize.setStateChangedListener(this)
        switch_allow_multiple_teams.setOnCheckedChangeListener(MultipleTeamsListener(this))
    }

    override fun onLoadingChanged(isVerifying: Boolean) {

    }

    var countDownTimer: CountDownTimer? = null
    /**
     * Null means there is no usable fee. startCountDown resets it so that a fee from before a
     * refresh is not carried forward into the create step.
     */
    var entryFee: ResCalculateEntryFee.EntryFee? = null

    /**
     * Also re-enables the create button. When data is null, the label is formatted with an empty
     * amount and entryFee becomes null, so the next create click recalculates.
     */
    override fun onEntryFeeCalculated(resCalculateEntryFee: ResCalculateEntryFee) {
        hideProgress()
        entryFee = resCalculateEntryFee.data
        tv_entry_fee.text = getString(R.string.rs_amount, resCalculateEntryFee.data?.entryFee ?: "")
    }

    override fun onContestCreated(resCreatePrivateContest: ResCreatePrivateContest) {

    }

    override fun onContestCodeChecked(resContestCodeCheck: ResContestCodeCheck) {

    }

    override fun onLeagueJoined(resJoinLeague: ResJoinLeague) {

    }

    override fun onWinningBreakupLoaded(resWinningBreakup: ResWinningBreakup) {

    }

    /**
     * Only the label is cleared; entryFee keeps whatever value it last had.
     */
    override fun onError(msg: String, code: Int, callCode: Int) {
        hideProgress()
        showMessage(msg)
        tv_entry_fee.text = ""
    }

    /**
     * Checks run in a fixed order: name present, size present, size numeric, prize present, prize
     * numeric. The first failing check focuses its field, shows its message and stops, so a size
     * of "abc" yields enter_valid_contest_size even when the prize is empty.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_create_contest -> {
                if (!edt_contest_name.hasText()) {
                    edt_contest_name.requestFocus()
                    showMessage(getString(R.string.enter_contest_name))
                } else if (!edt_contest_size.hasText()) {
                    edt_contest_size.requestFocus()
                    showMessage(getString(R.string.enter_contest_size))
                } else if (!isValidNumber(edt_contest_size.editText.text.toString())) {
                    edt_contest_size.requestFocus()
                    showMessage(getString(R.string.enter_valid_contest_size))
                } else if (!edt_contest_prize.hasText()) {
                    edt_contest_prize.requestFocus()
                    showMessage(getString(R.string.enter_contest_prize))
                } else if (!isValidNumber(edt_contest_prize.editText.text.toString())) {
                    edt_contest_prize.requestFocus()
                    showMessage(getString(R.string.enter_valid_contest_prize))
                } else if (entryFee == null) {
                    // There is no fee yet, so a countdown starts with zero time and the user must
                    // click again once the fee arrives.
                    startCountDown(0L)
                } else {
                    // The fragment's own arguments are reused, so any values it was opened with
                    // are forwarded to ContestFrag along with the new ones.
                    if (arguments == null) {
                        arguments = Bundle()
                    }
                    arguments?.putString(
                        "39",
                        edt_contest_name.editText.text.toString().trim()
                    )
                    arguments?.putInt(
                        "37",
                        edt_contest_size.editText.text.toString().toInt()
                    )
                    arguments?.putInt(
                        "38",
                        edt_contest_prize.editText.text.toString().toInt()
                    )
                    // The switch is stored as an Int, 1 when checked and 0 otherwise.
                    arguments?.putInt(
                        "40",
                        if (switch_allow_multiple_teams.isChecked) 1 else 0
                    )
                    // The stored fee is converted to Float, and 0F is used when it is missing.
                    arguments?.putFloat("41", entryFee?.entryFee?.toFloat() ?: 0F)

                    (activity as BaseAct).addFragment(
                        ContestFrag(),
                        R.id.container,
                        true,
                        bundle = arguments
                    )
                }
            }
        }
    }

    /**
     * Only one timer is kept: the previous one is cancelled and replaced by a new ContestCountDown
     * built from time and 500L.
     */
    fun startCountDown(time: Long) {
        entryFee = null
        countDownTimer?.cancel()
        countDownTimer = ContestCountDown(this, time, time, 500L)
        countDownTimer!!.start()
    }

    /**
     * Every call cancels the in-flight request and restarts the wait, so repeated calls within
     * 1000L keep pushing the timer back.
     */
    override fun scheduleEntryFeeRefresh() {
        entryFeeCall?.cancel()
        startCountDown(1000L)
    }

    /**
     * Disabling the create button keeps it from being pressed while a request is in progress.
     */
    override fun showProgress() {
        progress_bar.visibility = View.VISIBLE
        btn_create_contest.isEnabled = false
    }

    override fun hideProgress() {
        progress_bar.visibility = View.GONE
        btn_create_contest.isEnabled = true
    }
}

/*
 * Shows either a formatted date or a live countdown toward a target time parsed from one date
 * string. setDateTime stores the display text and the target millis, then startTimer creates a
 * one-second CountDownTimer and calls updateCountdown. updateCountdown restarts that timer while
 * under a day remains, so the text refreshes about once a second. Attaching to a window restarts
 * this loop and detaching cancels it. At expiry the listener, if set, is invoked and zeros are
 * shown.
 */
package com.mellaria.helper.custom

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import com.abilitygames.elevenwicktes.R
import app.util.convertDateFormat
import app.util.time
import java.util.Locale
import java.util.concurrent.TimeUnit

class CountDownTimerTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs, 0
    )

    private var countDownTimer: CountDownTimer? = null
    private var targetMillis: Long? = null
    private var formattedDateTime: String? = null
    private var matchStateListener: (() -> Unit)? = null

    private fun startTimer() {
        if (targetMillis != null) {
            countDownTimer?.cancel()
            // Ticks are ignored; only onFinish matters, calling updateCountdown after one second,
            // which may start the timer again.
            countDownTimer = object : CountDownTimer(1000, 500) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    updateCountdown()
                }
            }
            // The new timer is not started here; updateCountdown starts it only when less than a
            // day remains.
            updateCountdown()
        }
    }

    fun setDateTime(dateTime: String, wholeTime: Boolean = true) {
        // Clearing first means a parse failure below adds no new text; the exception is only
        // logged and startTimer is skipped.
        text = ""
        val dateDesign =
            if (wholeTime) "MMM dd, yyyy hh:mm a" else "MMM dd, yyyy'\n' hh:mm a"
        try {
            formattedDateTime = dateTime.convertDateFormat(
                "MMMMM dd, yyyy hh:mm:ss a",
                dateDesign
            )
            // Both calls use the same input pattern, so the shown date and the countdown target
            // come from the same string.
            targetMillis =
                dateTime.time(
                    "MMMMM dd, yyyy hh:mm:ss a"
                )
            startTimer()
        } catch (e: Exception) {
            Log.e("error:", e.message)
        }
    }

    private fun updateCountdown() {
        val seconds: Long
        // Without a target there is nothing to count, so any running timer is stopped and the text
        // is left unchanged.
        targetMillis ?: run {
            countDownTimer?.cancel()
            return
        }

        var countdownString = ""
        val diff = targetMillis!! - System.currentTimeMillis()


        // Each unit is taken from what remains after the larger units. For example, 3,725,000 ms
        // gives 0 days, 1 hour, 2 minutes and 5 seconds.
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        val hours = TimeUnit.MILLISECONDS.toHours(diff - TimeUnit.DAYS.toMillis(days))
        val minutes = TimeUnit.MILLISECONDS.toMinutes(
            diff - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(
                hours
            )
        )
        seconds = TimeUnit.MILLISECONDS.toSeconds(
            diff - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(
                hours
            ) - TimeUnit.MINUTES.toMillis(minutes)
        )


        if (days > 0) { // a day or more left: show the date itself
            countdownString = formattedDateTime!!
        } else if (diff - TimeUnit.DAYS.toMillis(days) > 0) { // less than a day left: show the countdown
            // A unit that is zero is left out. 1 h 0 m 5 s gives "01h 05s " followed by the left
            // string.
            countdownString =
                if (hours > 0) "${countdownString}${String.format(Locale.US, "%02d", hours)}h " else countdownString
            countdownString =
                if (minutes > 0) "${countdownString}${
                    String.format(
                        Locale.US,
                        "%02d",
                        minutes
                    )
                }m " else countdownString
            countdownString =
                if (seconds > 0) "${countdownString}${
                    String.format(
                        Locale.US,
                        "%02d",
                        seconds
                    )
                }s " else countdownString
            countdownString = if (!countdownString.isBlank()) "${countdownString}${
                context.getString(
                    R.string.left
                )
            }" else countdownString
            countDownTimer?.start()
        } else if (matchStateListener == null && formattedDateTime != null) {// time is up and nobody listens: show the date
            countdownString = formattedDateTime!!
        } else {// time is up: notify the listener and show zeros
            // The timer is cancelled here, so the listener fires once per start. Reattaching after
            // expiry runs startTimer again, which invokes the listener again.
            countDownTimer?.cancel()
            matchStateListener?.invoke()
            countdownString = String.format(
                Locale.US,
                "%02dh %02dm %02ds",
                0, 0, 0
            ) + " ${context.getString(R.string.left)}"
        }
        text = countdownString
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTimer()     // Restart timer if previously set and if view restored
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
    }

    fun setMatchStateChangeListener(matchStateChangeListener: () -> Unit) {
        this.matchStateListener = matchStateChangeListener
    }
}

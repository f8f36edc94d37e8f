package app.contest.create

import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.game.ViewIds
import kotlin.jvm.internal.Ref

class SeasonTouchListener(private val fragment: ContestCallback,
                          private val refreshEnabled: Ref.BooleanRef) : View.OnTouchListener {

    /**
     * Re-enables pull-to-refresh only on ACTION_UP, and only if refreshEnabled allows it and the
     * user is logged in. Every other action, including a null event, disables it, so a
     * scroll cannot trigger a refresh.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        when (motionEvent?.action) {
            MotionEvent.ACTION_UP -> if (refreshEnabled.element)
                fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_contest_list)
                        .isEnabled =
                        fragment.dataService.isLoggedIn()

            else -> fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_contest_list)
                    .isEnabled = false
        }
        // Returning false leaves the event unconsumed so the view still scrolls normally.
        return false
    }

}

/*
 * Counts down and ignores every tick. When time runs out, it asks the match detail model to fetch
 * match info again, but only while the activity is neither destroyed nor finishing.
 */
package app.matchdetails.actions

import android.os.CountDownTimer
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct

class MatchDetailTimer(private val activity: MatchDetailAct,
                       millisInFuture: Long,
                       countDownInterval: Long): CountDownTimer(millisInFuture,countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        if(!activity.isDestroyed && !activity.isFinishing) {
            try {
                // A null match id is sent as an empty string, and the calling class is passed
                // along as the third argument.
                activity.matchDetailModel.fetchMatchInfo(activity.gameCategory,
                        activity.matchModel!!.id ?: "",
                        javaClass)
            }catch (e:Exception){

            }
        }
    }
}

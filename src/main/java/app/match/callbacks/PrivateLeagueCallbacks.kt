package app.match.callbacks

import com.mellaria.api.model.match_details.response.ResCreatePrivateContest
import com.mellaria.api.model.private_league.response.ResCalculateEntryFee
import com.mellaria.api.model.private_league.response.ResContestCodeCheck
import com.mellaria.api.model.private_league.response.ResWinningBreakup
import com.google.gson.JsonElement

/**
 * Listener for private contest creation: code check, winning breakup, entry fee and the create
 * call, with one shared error callback. Every method has an empty default body.
 */
interface PrivateLeagueCallbacks {
    fun onContestCodeChecked(response: ResContestCodeCheck) {}

    fun onWinningBreakupLoaded(response: ResWinningBreakup) {}

    fun onEntryFeeCalculated(response: ResCalculateEntryFee) {}

    fun onPrivateContestCreated(response: ResCreatePrivateContest) {}

    fun onContestError(response: JsonElement) {}

    /**
     * Same signature as the showAlert in MatchCallbacks, so one class can implement both
     * interfaces with a single method.
     */
    fun showAlert(message: String, color: Int, backgroundColor: Int) {}
}

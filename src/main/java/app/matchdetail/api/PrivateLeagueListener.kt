package app.matchdetail.api

import app.core.util.AppHelpers
import app.match.callbacks.PrivateLeagueCallbacks
import app.network.api.RequestManager
import app.network.api.ResponseListener
import com.mellaria.api.model.match_details.response.ResCreatePrivateContest
import com.mellaria.api.model.private_league.response.ResCalculateEntryFee
import com.mellaria.api.model.private_league.response.ResContestCodeCheck
import com.mellaria.api.model.private_league.response.ResWinningBreakup
import com.mellaria.base.BaseAct
import com.mellaria.base.BaseFrag
import com.google.gson.JsonElement

/**
 * Routes private-league responses to the view by request tag.
 */
class PrivateLeagueListener(private val privateLeagueView: PrivateLeagueCallbacks) : ResponseListener<Any> {
    override fun onError(message: String, errorCode: Int, responseCode: Int) {
        privateLeagueView.showAlert(message, errorCode, responseCode)
    }

    /**
     * Unknown tags are ignored.
     */
    override fun onResponse(responseModel: Any, tag: Int, responseCode: Int) {
        when (tag) {
            54 -> privateLeagueView.onPrivateContestCreated(AppHelpers.findObject(responseModel, ResCreatePrivateContest::class.java))
            52 -> privateLeagueView.onEntryFeeCalculated(AppHelpers.findObject(responseModel, ResCalculateEntryFee::class.java))
            53 -> privateLeagueView.onWinningBreakupLoaded(AppHelpers.findObject(responseModel, ResWinningBreakup::class.java))
            55 -> privateLeagueView.onContestCodeChecked(AppHelpers.findObject(responseModel, ResContestCodeCheck::class.java))
            // Unlike the other tags, this cast throws if the response is not a JsonElement.
            74 ->   privateLeagueView.onContestError(responseModel as JsonElement)
        }
    }

    /**
     * Only fragments and BaseAct are handled; any other view throws a ClassCastException,
     * including the bottom sheets that MatchDetailListener accepts.
     */
    fun getRequestManager(): RequestManager {
        return when (privateLeagueView) {
            is BaseFrag -> privateLeagueView.cache
            else -> (privateLeagueView as BaseAct).taskTracker
        }
    }
}

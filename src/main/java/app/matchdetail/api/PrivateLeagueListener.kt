/*
 * Sends private-contest requests and routes their replies to a PrivateLeagueCallbacks view. Each
 * request method either builds a JSON body or takes a request object, and send then enqueues the
 * call with an ApiCallback carrying a tag, registers it with the view's RequestManager under the
 * caller's class name, and returns it. onSuccess matches that tag, parses the reply into a
 * response model and calls the view, while onError forwards every failure to showAlert.
 * getRequestManager only works when the view is a BaseFragment or a BaseAct.
 */
package app.matchdetail.api

import app.util.AppHelpers
import app.match.callbacks.PrivateLeagueCallbacks
import app.network.api.RequestManager
import app.network.api.ResponseListener
import com.mellaria.api.model.match_details.response.ResCreatePrivateContest
import com.mellaria.api.model.private_league.response.ResCalculateEntryFee
import com.mellaria.api.model.private_league.response.ResContestCodeCheck
import com.mellaria.api.model.private_league.response.ResWinningBreakup
import app.base.BaseAct
import app.base.BaseFragment
import app.network.api.ApiCallback
import com.mellaria.api.model.private_league.request.ReqCheckContestCode
import retrofit2.Call
import com.google.gson.JsonElement

class PrivateLeagueListener(private val privateLeagueView: PrivateLeagueCallbacks) : ResponseListener<Any> {
    override fun onError(message: String, errorCode: Int, responseCode: Int) {
        privateLeagueView.showAlert(message, errorCode, responseCode)
    }

    /**
     * Tags 54, 52, 53 and 55 go through AppHelpers.findObject. Tag 74, the getShareLink reply, is
     * cast to JsonElement, so any other body type throws a ClassCastException there. Other tags
     * are ignored.
     */
    override fun onSuccess(responseModel: Any, tag: Int, responseCode: Int) {
        when (tag) {
            54 -> privateLeagueView.onPrivateContestCreated(AppHelpers.findObject(responseModel, ResCreatePrivateContest::class.java))
            52 -> privateLeagueView.onEntryFeeCalculated(AppHelpers.findObject(responseModel, ResCalculateEntryFee::class.java))
            53 -> privateLeagueView.onWinningBreakupLoaded(AppHelpers.findObject(responseModel, ResWinningBreakup::class.java))
            55 -> privateLeagueView.onContestCodeChecked(AppHelpers.findObject(responseModel, ResContestCodeCheck::class.java))
            74 ->   privateLeagueView.onContestError(responseModel as JsonElement)
        }
    }

    /**
     * Fragments supply their cache; anything else is cast to BaseAct for its taskTracker and fails
     * with a ClassCastException if it is not one.
     */
    fun getRequestManager(): RequestManager {
        return when (privateLeagueView) {
            is BaseFragment -> privateLeagueView.cache
            else -> (privateLeagueView as BaseAct).taskTracker
        }
    }

    /** Files the call under the caller's class name and routes its reply to onSuccess by tag. */
    private fun <T : Any> send(call: Call<T>, tag: Int, javaClass: Class<*>): Call<T> {
        call.enqueue(ApiCallback(this, tag))
        getRequestManager().addCall(javaClass.simpleName, call)
        // Returning the call lets callers such as onCalculateEntryFee hand back a typed Call
        // alongside the tag-routed reply.
        return call
    }

    private fun module() = getRequestManager().getApi().getPrivateLeagueModule()

    /** The server works out the entry fee and the creator's bonus for a contest of this size and amount. */
    fun onCalculateEntryFee(contestName: String, winningAmount: Int, contestSize: Int, isMultiple: Int, isPool: Int,
                            javaClass: Class<*>): Call<ResCalculateEntryFee> =
        send(module().calculateEntryFee(getRequestManager().buildJsonBody("contest_name", contestName,
            "winning_amount", winningAmount, "contest_size", contestSize, "multiple_entry", isMultiple, "pool_prize", isPool)), 52, javaClass)

    /**
     * The body carries only contest_size and winning_amount; tag 53 routes the reply to
     * onWinningBreakupLoaded.
     */
    fun getWinningBreakup(contestSize: Int, winningAmount: Int, javaClass: Class<*>) =
        send(module().getWinningBreakup(getRequestManager().buildJsonBody("contest_size", contestSize,
            "winning_amount", winningAmount)), 53, javaClass)

    /**
     * The isMultiple and isPool ints are sent as multiple_entry and pool_prize, together with the
     * chosen prize_breakup_id; tag 54 routes the reply to onPrivateContestCreated.
     */
    fun createContest(matchId: String, contestName: String, contestSize: Int, winningAmount: Int, isMultiple: Int,
                      isPool: Int, prizeBreakupId: String, javaClass: Class<*>) =
        send(module().createContest(getRequestManager().buildJsonBody("match_id", matchId, "contest_name", contestName,
            "contest_size", contestSize, "winning_amount", winningAmount, "multiple_entry", isMultiple,
            "pool_prize", isPool, "prize_breakup_id", prizeBreakupId)), 54, javaClass)

    /**
     * Tag 55 routes the reply to onContestCodeChecked as a ResContestCodeCheck.
     */
    fun checkContestCode(request: ReqCheckContestCode, javaClass: Class<*>) = send(module().checkContestCode(request), 55, javaClass)

    fun getShareLink(privateLeagueId: String, javaClass: Class<*>) = send(module().getShareLink(privateLeagueId), 74, javaClass)
}

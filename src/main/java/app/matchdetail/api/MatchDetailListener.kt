/*
 * Turns match-detail server replies into calls on a MatchCallbacks view, and issues the requests
 * that produce those replies. Each request method builds a Retrofit call, enqueues it with an
 * ApiCallback carrying an integer tag, and files it with the view's RequestManager under a class
 * name. When the reply arrives, onSuccess switches on that same tag to parse the body and invoke
 * the matching view callback, while onError forwards failures to showAlert. The tags used in the
 * request methods and in onSuccess must stay in step, because a reply whose tag has no branch is
 * dropped without notice. The view also supplies the RequestManager, so it must be one of the
 * app's base fragment, bottom sheet or activity classes.
 */
package app.matchdetail.api

import app.util.AppHelpers
import app.match.callbacks.MatchCallbacks
import app.network.api.RequestManager
import app.network.api.ResponseListener
import app.network.api.ApiCallback
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.match_details.JoinedLeague
import com.mellaria.api.model.match_details.LeaguesModel
import com.mellaria.api.model.match_details.MyTeamModel
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerSeasonData
import com.mellaria.api.model.match_details.ResMyTeam
import com.mellaria.api.model.match_details.response.ResCreateTeam
import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.match_details.response.ResLeagueCategoriesInfo
import com.mellaria.api.model.match_details.response.ResMatchDetail
import com.mellaria.api.model.match_details.response.ResMatchInfo
import com.mellaria.api.model.match_details.response.ResMatchPlayerScores
import com.mellaria.api.model.match_details.response.ResPlayerInfo
import com.mellaria.api.model.match_details.response.ResPlayerScore
import com.mellaria.api.model.match_details.response.ResPlayerStats
import app.base.BaseAct
import app.base.BaseBottomSheet
import app.base.BaseFragment
import com.mellaria.api.model.match_details.request.ReqCreateTeam
import com.mellaria.api.model.match_details.request.ReqSwitchTeam
import com.google.gson.JsonElement

/**
 * Keeps no state besides the view it reports to; each reply is matched to its request only by the
 * tag handed to ApiCallback.
 */
class MatchDetailListener(private val matchDetailView: MatchCallbacks) : ResponseListener<Any> {

    /**
     * Picks the RequestManager owned by the view: the cache of a BaseFragment or BaseBottomSheet,
     * otherwise the taskTracker of a BaseAct. Any other MatchCallbacks implementation fails the
     * cast with a ClassCastException. It is looked up afresh on every request, not stored.
     */
    fun getRequestManager(): RequestManager {
        return when (matchDetailView) {
            is BaseFragment -> matchDetailView.cache
            is BaseBottomSheet -> matchDetailView.cache
            else -> (matchDetailView as BaseAct).taskTracker
        }
    }

    /**
     * Every failure, whatever the request, goes to the same showAlert with the server message and
     * both codes; no tag is passed, so this call alone does not tell the view which request
     * failed.
     */
    override fun onError(message: String, errorCode: Int, responseCode: Int) {
        matchDetailView.showAlert(message, errorCode, responseCode)
    }

    /**
     * Branches guarded by a JsonElement check ignore any other body type, while tags 34, 37, 32
     * and 33 hand the body straight to AppHelpers.findObject; a tag with no branch is ignored.
     */
    override fun onSuccess(responseModel: Any, tag: Int, responseCode: Int) {
        when (tag) {

            // Tags 31 and 28 share parseMatchDetail but report to different callbacks:
            // onMatchDetailUpdated for getLeagues and onMatchDetailFetched for getMyLeagues.
            31 -> if (responseModel is JsonElement)
                matchDetailView.onMatchDetailUpdated(parseMatchDetail(responseModel))

            28 -> if (responseModel is JsonElement)
                matchDetailView.onMatchDetailFetched(parseMatchDetail(responseModel))

            // The selected-player-id replies, tags 93 and 94, are passed on as raw JSON for the
            // view to read.
            93 -> if (responseModel is JsonElement)
                matchDetailView.onMatchError(responseModel)

            94 -> if (responseModel is JsonElement)
                matchDetailView.onVerifyError(responseModel)

            // Tag 34 is the edit-team reply from hitCreateTeam; tag 37 below is the switchTeam
            // reply, parsed the same way into a BaseResponse.
            34 -> matchDetailView.onActionSucceeded(AppHelpers.findObject(responseModel, BaseResponse::class.java))

            37 -> matchDetailView.onActionFailed(AppHelpers.findObject(responseModel, BaseResponse::class.java))

            // Each entry of the data array becomes a JoinedLeague built from its league id, join
            // count and comma-separated team ids, so "12,15" becomes the list ["12", "15"] and a
            // missing user_team_ids gives an empty list.
            89 -> if (responseModel is JsonElement)
                matchDetailView.onJoinedLeagues(ArrayList<JoinedLeague>().apply {
                    AppHelpers.getJsonArray(responseModel.asJsonObject, "data").forEach { leagueObj ->
                        val leagueId = leagueObj.asJsonObject.get("match_league_id")?.asString
                        val teamCount = leagueObj.asJsonObject.get("user_join_count")?.asInt
                        val teamIds = leagueObj.asJsonObject.get("user_team_ids")?.asString
                        // Entries without a league id or join count are skipped
                        if (leagueId != null && teamCount != null) {
                            add(JoinedLeague(leagueId, teamCount,
                                    (teamIds?.split(",") ?: emptyList()).toMutableList()))
                        }
                    }
                })

            // Builds the my-teams result by parsing the shared players array once, then, for each
            // team object, keeping only the players listed in its player_ids, marking captain,
            // vice-captain and twelfth man, and summing the points. If data is absent, this code
            // sends the ResMyTeam with its teamList untouched.
            30 -> if (responseModel is JsonElement)
                matchDetailView.onMyTeamLoaded(ResMyTeam().apply {
                    val data = responseModel.asJsonObject.get("data")
                    if (data != null) {
                        val teams = arrayListOf<MyTeamModel>()
                        val players = AppHelpers.findObject(AppHelpers.getJsonArray(data.asJsonObject, "players"), Array<MyTeamPlayerModel>::class.java)
                        AppHelpers.getJsonArray(data.asJsonObject, "teams").forEach { teamVariable ->
                            val teamVarJson = teamVariable.asJsonObject
                            val playerIds = AppHelpers.findObject(AppHelpers.getJsonArray(teamVarJson, "player_ids"), Array<Long>::class.java)
                            val captainId = AppHelpers.getLong(teamVarJson, "captain")
                            val viceCaptainId = AppHelpers.getLong(teamVarJson, "vice_captain")
                            val twelfth_manId = AppHelpers.getLong(teamVarJson, "twelfth_man")
                            AppHelpers.findObject(teamVariable.asJsonObject, MyTeamModel::class.java).apply {
                                playerList = arrayListOf()
                                players.forEach { player ->
                                    if (playerIds.contains(player.playerId)) {
                                        // Each team gets its own copy so that doubling a captain's
                                        // points in one team does not change the same player
                                        // object as seen by the other teams of this reply.
                                        val playerClone = player.copy()
                                        // Captain scores double, vice-captain one and a half; the twelfth man scores only when shown
                                        when (playerClone.playerId) {
                                            captainId -> {
                                                playerClone.captain = 1;
                                                // A null actualPoints stays null; with 40 points, a
                                                // captain ends with 80 and a vice-captain, below,
                                                // with 60.
                                                playerClone.actualPoints?.times(2)?.let {
                                                    playerClone.actualPoints = it
                                                }
                                            }
                                            viceCaptainId -> {
                                                playerClone.viceCaptain = 1;
                                                playerClone.actualPoints?.times(1.5)?.let {
                                                    playerClone.actualPoints = it
                                                }
                                            }
                                            twelfth_manId -> {
                                                playerClone.twelfthMan = 1
                                                // A twelfth man whose show is anything but "1" has
                                                // actualPoints set to 0.0, so it adds nothing even
                                                // when flag turns true.
                                                if(playerClone.show != "1"){
                                                    playerClone.actualPoints = 0.0
                                                }
                                            }

                                        }
                                        playerList.add(playerClone)
                                    }
                                }
                                // The twelfth man's points only count when a regular player is not shown
                                val flag = playerList.map { if(!it.isTwelveThPerson()) it.show else "" }.contains("0")
                                // Example: a captain at 80, another player at 30 with show "1" and
                                // a twelfth man at 20 with show "1" give flag false and a total of
                                // 110. If that player had show "0", flag turns true and the total
                                // is 130, since hidden regular players keep their points.
                                totalPoints = playerList.sumOf { if(!flag && it.isTwelveThPerson() ) 0.0 else it.actualPoints ?: 0.0 }
                                teams.add(this)
                            }
                        }
                        // teamList is replaced by a fresh list holding one MyTeamModel per entry
                        // of teams, in the order the server sent them.
                        teamList = teams
                    }
                })

            91 -> if (responseModel is JsonElement)
                matchDetailView.onLeagueCategoriesLoaded(AppHelpers.findObject(responseModel, ResLeagueCategoriesInfo::class.java))

            62 -> if (responseModel is JsonElement)
                // The !! makes a reply without matchInfo throw a NullPointerException here instead
                // of reaching the view.
                matchDetailView.onMatchLoaded(AppHelpers.findObject(responseModel, ResMatchInfo::class.java).matchInfo!!)

            32 -> matchDetailView.onLeagueJoined(AppHelpers.findObject(responseModel, ResJoinLeague::class.java))

            // Tag 33 is the create-team reply from hitCreateTeam, used when the request has no
            // userTeamId.
            33 -> matchDetailView.run { onTeamCreated(AppHelpers.findObject(responseModel, ResCreateTeam::class.java)) }

            77 -> if (responseModel is JsonElement) {
                matchDetailView.run { onTeamError(responseModel) }
            }

            64 -> if (responseModel is JsonElement) {
                matchDetailView.run { onScoreError(responseModel) }
            }

            // Season data is read from data.match_data; when data is missing, the view still gets
            // an empty list.
            86 -> if (responseModel is JsonElement) {
                matchDetailView.run {
                    onSeasonDataLoaded(ArrayList<PlayerSeasonData>().apply {
                        AppHelpers.getJsonElement(responseModel, "data")?.let {
                            addAll(AppHelpers.findObject(AppHelpers.getJsonArray(it.asJsonObject, "match_data"), Array<PlayerSeasonData>::class.java))
                        }
                    })
                }
            }

            63 -> if (responseModel is JsonElement) {
                matchDetailView.run { onStatsError(responseModel) }
            }

            65 -> if (responseModel is JsonElement) {
                matchDetailView.run { onLeagueError(responseModel) }
            }

            87 -> if (responseModel is JsonElement) {
                matchDetailView.run { onJoinError(responseModel) }
            }

            60 -> if (responseModel is JsonElement) {
                // Tags 60, 76, 75 and 51 each parse the whole reply into a single response model
                // before passing it on.
                matchDetailView.run { onPlayerInfoLoaded(AppHelpers.findObject(responseModel, ResPlayerInfo::class.java)) }
            }

            76 -> if (responseModel is JsonElement) {
                matchDetailView.run { onPlayerScoreLoaded(AppHelpers.findObject(responseModel, ResPlayerScore::class.java)) }
            }

            75 -> if (responseModel is JsonElement) {
                matchDetailView.run { onPlayerScoresLoaded(AppHelpers.findObject(responseModel, ResMatchPlayerScores::class.java)) }
            }

            51 -> if (responseModel is JsonElement) {
                matchDetailView.run { onPlayerStatsLoaded(AppHelpers.findObject(responseModel, ResPlayerStats::class.java)) }
            }
        }
    }

    /**
     * Reads the data array into LeaguesModel objects and calls setLeaguePrice on each before the
     * result goes to the view; the !! cannot fail because the list is assigned just above.
     */
    private fun parseMatchDetail(responseModel: JsonElement): ResMatchDetail {
        val matchDetail = ResMatchDetail()
        matchDetail.leagueList = ArrayList<LeaguesModel>().apply {
            addAll(AppHelpers.findObject(AppHelpers.getJsonArray(responseModel.asJsonObject, "data"), Array<LeaguesModel>::class.java))
        }
        matchDetail.leagueList!!.forEach {
            it.setLeaguePrice()
        }
        return matchDetail
    }

    /**
     * Enqueues first and then files the call under the simple name of javaClass; the other fetch
     * methods repeat this pattern inline, and the later methods use send for it. The reply reaches
     * onMatchError through tag 93.
     */
    fun fetchSelectedPlayerIds(matchId: String, javaClass: Class<*>) {
        val requestManager = getRequestManager()
        val call = requestManager.getApi().getMatchDetailModule().getSelectedMatchPlayerIDs(matchId)
        call.enqueue(ApiCallback(this, 93))
        val trk = javaClass.simpleName
        requestManager.addCall(trk, call)
    }

    /**
     * Tag 62 routes the reply to onMatchLoaded, which needs matchInfo to be present.
     */
    fun fetchMatchInfo(gameCategory: String, matchId: String, javaClass: Class<*>) {
        val requestManager = getRequestManager()
        val call = requestManager.getApi().getMatchDetailModule().getMatchInfo(gameCategory, matchId)
        call.enqueue(ApiCallback(this, 62))
        val trk = javaClass.simpleName
        requestManager.addCall(trk, call)
    }

    fun fetchMyTeams(gameCategory: String, matchId: String, javaClass: Class<*>) {
        val requestManager = getRequestManager()
        val call = requestManager.getApi().getMatchDetailModule().getMyTeams(matchId)
        call.enqueue(ApiCallback(this, 30))
        val trk = javaClass.simpleName
        requestManager.addCall(trk, call)
    }

    /**
     * Files the call under the simple name of the view's own runtime class; tag 51 routes the
     * reply to onPlayerStatsLoaded.
     */
    fun fetchPlayerStats(gameCategory: String, matchId: String, javaClass: Class<*>) {
        val requestManager = getRequestManager()
        val matchDetailView = matchDetailView::class.java
        val call = requestManager.getApi().getMatchDetailModule().getPlayerStats(gameCategory, matchId)
        call.enqueue(ApiCallback(this, 51))
        val trk = matchDetailView.simpleName
        requestManager.addCall(trk, call)
    }

    /**
     * Tag 89 sends the reply through the JoinedLeague parsing in onSuccess.
     */
    fun fetchLeaguesJoined(matchId: String, javaClass: Class<*>) {
        val requestManager = getRequestManager()
        val call = requestManager.getApi().getMatchDetailModule().getLeaguesJoined(matchId)
        call.enqueue(ApiCallback(this, 89))
        val trk = javaClass.simpleName
        requestManager.addCall(trk, call)
    }

    /**
     * An empty teamId leaves user_team_id out of the body, so only api_token and match_league_id
     * are sent; the matchId argument fills match_league_id.
     */
    fun joinLeague(apiToken: String, matchId: String, teamId: String, javaClass: Class<*>) {
        val requestManager = getRequestManager()
        val call = requestManager.getApi().getMatchDetailModule().joinLeague(if (teamId.length == 0)
            requestManager.buildJsonBody("api_token", apiToken, "match_league_id", matchId)
        else
            requestManager.buildJsonBody(
                    "api_token", apiToken,
                    "match_league_id", matchId,
                    "user_team_id", teamId
            )
        )
        call.enqueue(ApiCallback(this, 32))
        val trk = javaClass.simpleName
        requestManager.addCall(trk, call)
    }

    /**
     * Files the call under the view's runtime class name; tag 65 routes the reply to onLeagueError
     * as raw JSON.
     */
    fun fetchTeamPlayers(teamId: String, javaClass: Class<*>) {
        val requestManager = getRequestManager()
        val matchDetailView = matchDetailView::class.java
        val call = requestManager.getApi().getMatchDetailModule().getTeamPlayers(teamId)
        call.enqueue(ApiCallback(this, 65))
        val trk = matchDetailView.simpleName
        requestManager.addCall(trk, call)
    }

    /** Files the call under the caller's class name and routes its reply to onSuccess by tag. */
    private fun send(call: retrofit2.Call<JsonElement>, tag: Int, javaClass: Class<*>) {
        call.enqueue(ApiCallback(this, tag))
        getRequestManager().addCall(javaClass.simpleName, call)
    }

    /**
     * Resolves the RequestManager again on each use, so every request goes through the view's
     * current manager.
     */
    private fun module() = getRequestManager().getApi().getMatchDetailModule()

    /**
     * Uses the points module rather than the match-detail module; tag 75 yields a
     * ResMatchPlayerScores.
     */
    fun getMatchScoreCard(matchId: String, javaClass: Class<*>) =
        send(getRequestManager().getApi().getPointsModule().getMatchPlayersPoints(matchId), 75, javaClass)

    fun getLeagues(matchId: String, javaClass: Class<*>) = send(module().getLeagues(matchId), 31, javaClass)

    fun getLeagueCategoriesInfo(key: String, javaClass: Class<*>) = send(module().getLeagueCategoriesInfo(key), 91, javaClass)

    fun getMyLeagues(gameCategory: String, matchId: String, javaClass: Class<*>) =
        send(module().getMyMatchLeagues(gameCategory, matchId), 28, javaClass)

    fun fetchPlayerInfo(gameCategory: String, apiToken: String, matchId: String, playerId: String, javaClass: Class<*>) =
        send(module().getPlayerInfo(apiToken, gameCategory, matchId, playerId), 60, javaClass)

    fun fetchPlayerPoints(matchId: String, playerId: String, javaClass: Class<*>) =
        send(getRequestManager().getApi().getPointsModule().getMatchPlayerPoints(matchId, playerId), 76, javaClass)

    fun player_season_data(seasonKey: String, playerKey: String, javaClass: Class<*>) =
        send(module().getPlayerSeasonInfo(seasonKey, playerKey), 86, javaClass)

    fun fetchSelectedLeaguePlayerIds(matchId: String, leagueId: String, javaClass: Class<*>) =
        send(module().getSelectedLeaguePlayerIDs(matchId, leagueId), 94, javaClass)

    /**
     * The switchTeam reply goes to onActionFailed through tag 37.
     */
    fun switchTeam(request: ReqSwitchTeam, javaClass: Class<*>) = send(module().switchTeam(request), 37, javaClass)

    fun getLeaderboardMyTeams(matchId: String, leagueId: String, javaClass: Class<*>) =
        send(module().getLeaderboardMyTeams(leagueId, matchId), 87, javaClass)

    /**
     * A null putTime is sent as an empty string, while limit is passed through as given; the
     * module receives leagueId before matchId.
     */
    fun getLeaderboard(matchId: String, leagueId: String, offset: Int, putTime: String?, limit: Int?, javaClass: Class<*>) =
        send(module().getLeaderboard(leagueId, matchId, offset, putTime.orEmpty(), limit), 64, javaClass)

    /**
     * Shares tag 87 with getLeaderboardMyTeams, so replies from both methods reach onJoinError.
     */
    fun getTeamCountFromServer(matchId: String, javaClass: Class<*>) = send(module().getMyMatchTeamCount(matchId), 87, javaClass)

    /** A team without an id is created (tag 33), one with an id is edited (tag 34). */
    fun hitCreateTeam(request: ReqCreateTeam, javaClass: Class<*>) =
        if (request.userTeamId.isNullOrEmpty()) send(module().createTeam(request), 33, javaClass)
        else send(module().editTeam(request), 34, javaClass)
}

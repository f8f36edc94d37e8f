/*
 * Declares the Retrofit calls behind the match screen: player and match info, team creation and
 * editing, league lists, leaderboards and joining. Every call returns Call of JsonElement, so the
 * caller parses the tree and must execute or enqueue each Call once. IDs travel as strings in the
 * query, the path, a JSON body or a form field, depending on the endpoint.
 */
package com.mellaria.api.service

import com.mellaria.api.model.match_details.request.ReqCreateTeam
import com.mellaria.api.model.match_details.request.ReqSwitchTeam

import com.google.gson.JsonElement

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retofit interface for API Calls
 */
interface MatchDetailModule {

    /**
     * The api token goes as a query value here, and no other call in this interface takes a token
     * parameter.
     */
    @GET("https://node.league-app.example/node_application_public/player-stats")
    fun getPlayerInfo(
        @Query("api_token") apiToken: String,
        @Query("game_category") gameCategory: String,
        @Query("match_id") matchID: String,
        @Query("player_id") playerId: String
    ): Call<JsonElement>


    /**
     * Season stats are looked up by season and player keys rather than by match and player IDs.
     */
    @GET("https://node.league-app.example/node_application_public/player-season-stats")
    fun getPlayerSeasonInfo(
        @Query("season_key") seasonKey: String,
        @Query("player_key") playerKey: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/match-info")
    fun getMatchInfo(
        @Query("game_category") gameCategory: String,
        @Query("match_id") matchID: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/my-league-players")
    fun getPlayerStats(
        @Query("game_category") gameCategory: String,
        @Query("match_id") matchID: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/my-match-teams-count")
    fun getMyMatchTeamCount(@Query("match_id") matchId: String): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/my-teams-new")
    fun getMyTeams(
        @Query("match_id") matchId: String
    ): Call<JsonElement>

    /**
     * Sends the same league and match ID pair as getLeaderboard, but without offset, time or
     * limit.
     */
    @GET("https://node.league-app.example/node_application_public/leaderboard-my-teams")
    fun getLeaderboardMyTeams(
        @Query("match_league_id") matchLeagueId: String,
        @Query("match_id") matchId: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/user-team")
    fun getTeamPlayers(
        @Query("user_team_id") userTeamId: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/my-leagues/v3")
    fun getMyMatchLeagues(
        @Query("game_category") gameCategory: String,
        @Query("match_id") matchId: String
    ): Call<JsonElement>

    /**
     * offset and limit page the leaderboard. A null limit is left out of the URL by Retrofit, so
     * the request then carries no limit at all. putTime is sent as given.
     */
    @GET("https://node.league-app.example/node_application_public/leaderboard")
    fun getLeaderboard(
        @Query("match_league_id") matchLeagueId: String,
        @Query("match_id") matchId: String,
        @Query("offset") offset: Int,
        @Query("put_time") putTime: String,
        @Query("limit") limit: Int?
    )
            : Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/leagues-list/v2")
    fun getLeagues(
        @Query("match_id") matchId: String
    ): Call<JsonElement>

    /**
     * Hits the same app-text endpoint as HomeModule.getAppText, and the key selects the entry.
     */
    @GET("https://node.league-app.example/node_application_public/app-text")
    fun getLeagueCategoriesInfo(
        @Query("key") key: String
    ): Call<JsonElement>

    /**
     * Both IDs fill path segments and are URL-encoded, so a slash inside an ID becomes %2F rather
     * than a new segment.
     */
    @GET("https://node.league-app.example/node_application_public/user-player-ids/{MATCH_ID}/{MATCH_LEAGUE_ID}")
    fun getSelectedLeaguePlayerIDs(
        @Path("MATCH_ID") matchID: String,
        @Path("MATCH_LEAGUE_ID") matchLeagueID: String
    ): Call<JsonElement>

    /**
     * One-segment variant of the call above that sends only the match ID.
     */
    @GET("https://node.league-app.example/node_application_public/user-player-ids/{MATCH_ID}")
    fun getSelectedMatchPlayerIDs(
        @Path("MATCH_ID") matchID: String
    ): Call<JsonElement>

    /**
     * createTeam and editTeam send the same ReqCreateTeam shape to different endpoints.
     */
    @POST("https://node.league-app.example/node_application_public/create-team")
    fun createTeam(@Body body: ReqCreateTeam): Call<JsonElement>

    @POST("https://node.league-app.example/node_application_public/edit-team")
    fun editTeam(@Body body: ReqCreateTeam): Call<JsonElement>

    @POST("https://node.league-app.example/node_application_public/switch-team")
    fun switchTeam(@Body body: ReqSwitchTeam): Call<JsonElement>

    /**
     * The body is a raw RequestBody, so the caller builds the JSON and sets its media type.
     */
    @POST("https://node.league-app.example/node_application_public/join-league/v2")
    fun joinLeague(
        @Body obj: RequestBody
    ): Call<JsonElement>

    /**
     * Because of FormUrlEncoded, match_id goes as a form field in the POST body (for example
     * match_id=123), not in the query string.
     */
    @FormUrlEncoded
    @POST("https://node.league-app.example/node_application_public/user-joined-details")
    fun getLeaguesJoined(
        @Field("match_id") matchId: String,
    ): Call<JsonElement>

}

/*
 * Declares Retrofit calls for scoring rules and match scores. Five per-sport calls share one
 * shape, a format query on a sport-specific path, so covering another sport means adding another
 * such method. The two match-scores calls differ only in whether a player ID is appended as a
 * second path segment.
 */
package com.mellaria.api.service

import com.google.gson.JsonElement

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retofit interface for API Calls
 */
interface PointsModule {

    @GET("https://node.league-app.example/node_application_public/baseball-match-format")
    fun getBaseBallPoints(
        @Query("format") format: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/nba-match-format")
    fun getBasketBallPoints(
        @Query("format") format: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/match-format")
    fun getCricketPointsSystem(
        @Query("format") format: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/match-football-format")
    fun getFootballPoints(
        @Query("format") format: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/kabaddi-match-format")
    fun getKabaddiPoints(
        @Query("format") format: String
    ): Call<JsonElement>

    /**
     * Asks for the scores of a whole match; the ID is URL-encoded into the path.
     */
    @GET("https://node.league-app.example/node_application_public/match-scores/{match_id}")
    fun getMatchPlayersPoints(@Path("match_id") matchID: String)
            : Call<JsonElement>

    /**
     * Appends player_id as a second segment, so IDs 10 and 7 give match-scores/10/7.
     */
    @GET("https://node.league-app.example/node_application_public/match-scores/{match_id}/{player_id}")
    fun getMatchPlayerPoints(@Path("match_id") matchID: String,
                             @Path("player_id") playerID: String
    ): Call<JsonElement>

}

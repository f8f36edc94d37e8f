/*
 * Declares Retrofit calls for private contests: checking a contest code, creating a contest,
 * fetching its share info, and pricing its entry fee and prize breakup. Requests mix typed models
 * with raw RequestBody bodies, and responses mix typed models with raw JsonElement. Each Call must
 * be executed or enqueued once by the caller.
 */
package com.mellaria.api.service

import com.mellaria.api.model.match_details.response.ResCreatePrivateContest
import com.mellaria.api.model.private_league.request.ReqCheckContestCode
import com.mellaria.api.model.private_league.response.ResCalculateEntryFee
import com.mellaria.api.model.private_league.response.ResWinningBreakup

import com.google.gson.JsonElement

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retofit interface for API Calls
 */
interface PrivateLeagueModule {

    /**
     * This is the reverse of createContest: the request is a typed model, but the reply stays a
     * raw JsonElement.
     */
    @POST("https://node.league-app.example/node_application_public/check-contest-code")
    fun checkContestCode(
        @Body obj: ReqCheckContestCode
    ): Call<JsonElement>

    /**
     * Create, fee and breakup calls take raw RequestBody bodies but return typed models, so the response
     * shape is fixed while the request is not.
     */
    @POST("https://node.league-app.example/node_application_public/create-private-contest/v2")
    fun createContest(
        @Body obj: RequestBody
    ): Call<ResCreatePrivateContest>

    /**
     * The value is sent under the private_league_id query key.
     */
    @GET("https://node.league-app.example/node_application_public/private-league-info")
    fun getShareLink(
        @Query("private_league_id") matchLeagueId: String
    ): Call<JsonElement>

    @POST("https://node.league-app.example/node_application_public/calculate-entry-fee")
    fun calculateEntryFee(
        @Body obj: RequestBody
    ): Call<ResCalculateEntryFee>

    @POST("https://node.league-app.example/node_application_public/private-prize-breakups")
    fun getWinningBreakup(
        @Body obj: RequestBody
    ): Call<ResWinningBreakup>

}

/*
 * Declares the Retrofit calls for series leaderboards: the user list is posted as a JSON body, the
 * detail is fetched by series id in the path, and the user's rank is posted as a form field. Each
 * is a suspend function returning Response, so callers check the status and body themselves. Full
 * URLs in the annotations replace the Retrofit base URL.
 */
package com.mellaria.main.dashboard.leaderboard

import com.mellaria.api.model.leaderboard.request.ReqLeaderboardSeries
import com.mellaria.api.model.leaderboard.response.ResLeaderboardSeries
import com.mellaria.api.model.leaderboard.response.ResLeaderboardSeriesDetail
import com.mellaria.api.model.leaderboard.response.ResSeriesLeaderBoardMyRank
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SeriesLeaderboardApi {

    @POST("https://api.example/node_application_public/series-leaderboard/user-list")
    suspend fun getSeriesLeaderboardList(
        @Body body: ReqLeaderboardSeries
    ): Response<ResLeaderboardSeries>

    /**
     * The seriesId value replaces the {SERIES_ID} segment and is URL-encoded by Retrofit.
     */
    @GET("https://api.example/node_application_public/series-leaderboard/{SERIES_ID}")
    suspend fun getSeriesLeaderboardDetail(
        @Path("SERIES_ID") seriesId: String
    ): Response<ResLeaderboardSeriesDetail>

    @FormUrlEncoded
    @POST("https://api.example/node_application_public/series-leaderboard-get-myrank")
    suspend fun getSeriesLeaderBoardMyRank(
        @Field("series_category_id") series_category_id: String
    ): Response<ResSeriesLeaderBoardMyRank>
}

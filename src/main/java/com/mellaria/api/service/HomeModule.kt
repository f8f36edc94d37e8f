/*
 * Declares the home-screen Retrofit calls: match lists, banners, notifications, app text and
 * profile editing. Nearly all return Call of JsonElement, which leaves parsing to the caller, who
 * must execute or enqueue each Call once. getAppTextSuspended is the one coroutine variant.
 */
package com.mellaria.api.service

import com.mellaria.api.model.profile.request.ReqEditProfile

import com.google.gson.JsonElement

import okhttp3.RequestBody

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retofit interface for API Calls
 */
interface HomeModule {

    /**
     * The path value replaces MATCH_STATUS and is URL-encoded. limit and offset are appended as
     * query values, so limit 20 and offset 40 produce ?limit=20&offset=40.
     */
    @GET("https://node.league-app.example/node_application_public/streamed-matches/{MATCH_STATUS}")
    fun getLiveMatchesAPI(
        @Path("MATCH_STATUS") isLiveMatch: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/app-text")
    fun getAppText(
        @Query("key") key: String
    ): Call<JsonElement>

    /**
     * Same endpoint as getAppText, but as a suspend function returning the body itself, so a
     * non-2xx reply throws HttpException instead of handing back a status.
     */
    @GET("https://node.league-app.example/node_application_public/app-text")
    suspend fun getAppTextSuspended(
        @Query("key") key: String
    ): JsonElement


    /**
     * The three my-matches calls differ only in their path and take the same game_category filter.
     */
    @GET("https://node.league-app.example/node_application_public/my-complete-matches")
    fun getMyMatchesCompleted(
        @Query("game_category") gameCategory: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/my-live-matches")
    fun getMyMatchesLive(
        @Query("game_category") gameCategory: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/my-upcoming-matches")
    fun getMyMatchesUpcoming(
        @Query("game_category") gameCategory: String
    ): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/mobile-sliders")
    fun getBannersList(
        @Query("place") place: String
    ): Call<JsonElement>


    @GET("https://node.league-app.example/node_application_public/notifications/unread-count")
    fun getNotificationCount(): Call<JsonElement>


    @GET("https://node.league-app.example/node_application_public/upcoming-matches")
    fun getUpcomingMatchList(
        @Query("game_category") gameCategory: String
    ): Call<JsonElement>

    /**
     * Fetches notifications with POST so that paging or filter fields can go in a RequestBody body.
     */
    @POST("https://node.league-app.example/node_application_public/notifications")
    fun getNotifications(@Body body: RequestBody): Call<JsonElement>

    /**
     * Multipart request in which Retrofit adds each Part as given. It skips filename when that is
     * null, so only the body part is sent.
     */
    @Multipart
    @POST("https://node.league-app.example/node_application_public/pre-signed-url/pro-pic")
    fun changeProfile(
        @Part body: MultipartBody.Part,
        @Part filename: MultipartBody.Part?
    ): Call<JsonElement>

    /**
     * The configured converter turns ReqEditProfile into the request body.
     */
    @POST("https://node.league-app.example/node_application_public/edit-profile")
    fun saveProfile(@Body body: ReqEditProfile): Call<JsonElement>


}

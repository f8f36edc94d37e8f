/*
 * Declares Retrofit calls for styling, site content, offers and the app-version file. Only getCss
 * returns a typed model; the rest return raw JsonElement for the caller to parse.
 */
package com.mellaria.api.service

import com.mellaria.api.model.more.response.ResCss

import com.google.gson.JsonElement

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retofit interface for API Calls
 */
interface MoreModule {
    @GET("https://node.league-app.example/node_application_public/css")
    fun getCss(@Query("key") key: String):Call<ResCss>


    @GET("https://node.league-app.example/node_application_public/site-content")
    fun getSiteContent(@Query("key") key: String): Call<JsonElement>


    /**
     * Targets a different host from the other calls; the absolute URL overrides any base URL.
     */
    @GET("https://www.league-app.example/app-version.json")
    fun getAppVersion(): Call<JsonElement>


    @GET("https://node.league-app.example/node_application_public/offer/list")
    fun getOfferList(): Call<JsonElement>

    @GET("https://node.league-app.example/node_application_public/webinfo/contents") // getStaticContent
    fun getStaticContent(): Call<JsonElement>

}

/*
 * Declares the sign-up, login and password-reset endpoints as Retrofit Call methods, each
 * answering with a raw JsonElement that the caller parses. A Call does nothing until the caller
 * runs execute or enqueue. One Call object can run only once, so a retry needs clone or a fresh
 * call.
 */
package com.mellaria.api.service

import com.mellaria.api.model.login.request.ReqLogin
import com.mellaria.api.model.login.request.ReqResetPassword
import com.mellaria.api.model.sign_up.request.ReqUserSignUpModel

import com.google.gson.JsonElement

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retofit interface for API Calls
 */
interface EntryModule {

    /**
     * Returns Call of JsonElement, so the caller parses the raw JSON tree into whatever shape the endpoint
     * sends.
     */
    @POST("https://node.league-app.example/node_application_public/social-register/v2")
    fun verifySocialCheck(
        @Body obj: RequestBody,

        ): Call<JsonElement>

    /**
     * When captchaToken is null, Retrofit leaves the captcha-token header out entirely instead of
     * sending an empty value.
     */
    @POST("https://node.league-app.example/node_application_public/send-otp/v3")
    fun sendOTP(
        @Body obj: RequestBody, @Header("captcha-token") captchaToken: String?
    ): Call<JsonElement>

    /**
     * Takes the same ReqUserSignUpModel as registerUser, so one filled model can serve both calls.
     */
    @POST("https://node.league-app.example/node_application_public/email-phone-exists")
    fun checkUserNameEmailPassword(
        @Body body: ReqUserSignUpModel,
    ): Call<JsonElement>

    @POST("https://node.league-app.example/node_application_public/register")
    fun registerUser(@Body body: ReqUserSignUpModel): Call<JsonElement>


    @POST("https://node.league-app.example/node_application_public/login/v2")
    fun loginUser(
        @Body body: ReqLogin
    ): Call<JsonElement>

    @POST("https://node.league-app.example/node_application_public/reset-password/v2")
    fun resetPassword(
        @Body body: ReqResetPassword
    ): Call<JsonElement>

}

/*
 * Declares the HTTP calls for a user's profile, wallet, documents, promo codes and bank details as
 * a Retrofit interface. Most methods put an absolute URL in their annotation, so Retrofit uses
 * that URL instead of any base URL. Each method returns a Call that sends nothing until the caller
 * executes or enqueues it. Document upload takes three calls: one asks the server for an upload
 * URL for a doc_type, one PUTs the file bytes to a URL the caller passes in, and one PUTs the
 * stored path for that doc_type.
 */
package com.mellaria.api.service

import com.mellaria.api.model.profile.request.ChangePasswordModel
import com.mellaria.api.model.profile.request.ReqAddBankDetails
import com.mellaria.api.model.profile.request.ReqAddBankDetailsBangla
import com.mellaria.api.model.profile.request.ReqDepositMoney
import com.mellaria.api.model.profile.request.ReqEditProfile
import com.mellaria.api.model.profile.request.ReqWithdrawAmount

import com.google.gson.JsonElement

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit service for profile, wallet, KYC and bank endpoints; every call returns the raw
 * response body as JsonElement, so callers parse the fields themselves.
 */
interface ProfileModule {

    /**
     * The registered converter serializes the ReqEditProfile object into the JSON request body.
     */
    @POST("https://node.gameapp.example/node_application_public/edit-profile")
    fun saveProfile(@Body model: ReqEditProfile): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/myprofile")
    fun getProfileInfo(): Call<JsonElement>

    /**
     * Form-encoded, so the three values go in an application/x-www-form-urlencoded body under the
     * keys phone_otp, phone and type, not as JSON.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("https://node.gameapp.example/node_application_public/verify-otp/v2")
    fun verifyOTP(
        @retrofit2.http.Field("phone_otp") otp: String,
        @retrofit2.http.Field("phone") phone: String,
        @retrofit2.http.Field("type") type: String
    ): Call<JsonElement>

    /**
     * Sends the ReqWithdrawAmount model as the body; the JSON result is handed back without any
     * status handling.
     */
    @retrofit2.http.POST("https://node.gameapp.example/node_application_public/withdraw/amount")
    fun withdrawAmount(@retrofit2.http.Body model: ReqWithdrawAmount): Call<JsonElement>

    /**
     * POST with paging in the query string: limit and offset are sent as URL parameters while the
     * filter body RequestBody goes in the request body.
     */
    @retrofit2.http.POST("https://node.gameapp.example/node_application_public/my-passbook-v2")
    fun getMyPassbook(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Body body: RequestBody
    ): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/private-league-commission")
    fun getPrivateLeagueCommission(): Call<JsonElement>

    @retrofit2.http.POST("https://node.gameapp.example/node_application_public/change-current-password")
    fun changePassword(@retrofit2.http.Body body: ChangePasswordModel): Call<JsonElement>

    /**
     * The POST annotation has no path, so the whole target comes from the url argument: an
     * absolute url is used as is, and a relative one is resolved against the base URL.
     */
    @retrofit2.http.POST
    fun depositMoney(@Url url: String, @retrofit2.http.Body body: ReqDepositMoney): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/leadership-board")
    fun getLeaderShipBoard(): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/my-pending-withdrawals")
    fun getPendingWithdrawals(): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/user-dashboard")
    fun getDashboardDetail(): Call<JsonElement>

    /**
     * Takes a raw RequestBody, so the caller must build the payload and set its media type itself.
     */
    @retrofit2.http.POST("https://node.gameapp.example/node_application_public/cancel-withdrawal")
    fun cancelTransaction(@retrofit2.http.Body body: RequestBody): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/view-document")
    fun getKYCDocDetails(): Call<JsonElement>

    /**
     * The query string is fixed in the annotation, so each of these app-text and validation
     * getters always requests the same key and takes no arguments.
     */
    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/app-text?key=deposit-payment")
    fun getDepositTitle(): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/app-text?key=withdraw-payment")
    fun getWithdrawTypes(): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/app-text?key=deposit-types")
    fun getDepositTypes(): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/validation?key=vDepositeAmount")
    fun getDepositValidation(): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/validation?key=vWithdrawlAmount")
    fun getWithdrawValidation(): Call<JsonElement>

    /**
     * Retrofit fills {doc_type} from the argument and URL-encodes it, so a value containing a
     * slash still stays within one path segment.
     */
    @retrofit2.http.POST("https://node.gameapp.example/node_application_public/pre-signed-url/{doc_type}")
    fun getUrlToUploadDoc(
        @retrofit2.http.Path("doc_type") doc_type: String,
        @retrofit2.http.Body body: RequestBody
    ): Call<JsonElement>

    /**
     * The PUT annotation has no path, so the request goes straight to the presignedurl argument,
     * with file_data sent unchanged as the body.
     */
    @retrofit2.http.PUT
    fun uploadDoc(
        @Url presignedurl: String,
        @retrofit2.http.Body file_data: RequestBody
    ): Call<JsonElement>

    /**
     * Uses the same {doc_type} substitution as getUrlToUploadDoc, but sends a PUT with a
     * caller-built body.
     */
    @retrofit2.http.PUT("https://node.gameapp.example/node_application_public/image-path/{doc_type}")
    fun updateDocUrl(
        @retrofit2.http.Path("doc_type") doc_type: String,
        @retrofit2.http.Body body: RequestBody
    ): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/coupon-codes")
    fun getPromocodes(): Call<JsonElement>

    /**
     * Both values go in the query string, URL-encoded; amount is a String, so any formatting is up
     * to the caller.
     */
    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/check-coupon-codes")
    fun checkPromocode(@Query("code") code: String, @Query("amount") amount: String): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/view-bank-info")
    fun getBankDetails(): Call<JsonElement>

    /**
     * edit-bank-info and edit-wallet-info each have a matching view call above them, and each
     * takes its own request model.
     */
    @retrofit2.http.POST("https://node.gameapp.example/node_application_public/edit-bank-info")
    fun addBankDetails(@retrofit2.http.Body body: ReqAddBankDetails): Call<JsonElement>

    @retrofit2.http.GET("https://node.gameapp.example/node_application_public/view-wallet-info")
    fun getBanglaBankDetails(): Call<JsonElement>

    @retrofit2.http.POST("https://node.gameapp.example/node_application_public/edit-wallet-info")
    fun addBankDetailsBangla(@retrofit2.http.Body body: ReqAddBankDetailsBangla): Call<JsonElement>

    /**
     * The value goes out under the form key transaction_id, whatever the Kotlin parameter is
     * named.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("https://node.gameapp.example/node_application_public/phonepe-check-status")
    fun checkPhonePeStatus(@retrofit2.http.Field("transaction_id") bankInfoId: String): Call<JsonElement>

    @retrofit2.http.POST("https://node.gameapp.example/node_application_public/my-statistics")
    fun getStatistics(): Call<JsonElement>
}

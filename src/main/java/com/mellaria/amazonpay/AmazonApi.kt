/*
 * Declares the Retrofit calls of the deposit flow through the payment service as suspend functions
 * returning Response. HTTP error statuses therefore come back as results for the caller to check,
 * not as exceptions. Each path is an absolute URL, which Retrofit uses in place of the base URL.
 * The deposit call sends a prepared RequestBody and gets JSON back; the other calls pass plain
 * strings as query or form fields.
 */
package com.mellaria.amazonpay

import com.google.gson.JsonElement
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Server calls of the Amazon Pay deposit: the deposit entry, then the server-signed charge request,
 * the signature check of Amazon Pay's answers and the signed charge-status request. The signing
 * calls answer URL-encoded "key=value&..." text.
 */
interface AmazonApi {

    /**
     * The body is sent as given, and its content type comes from the RequestBody.
     */
    @POST("https://node.gameapp.example/node_application_public/deposit")
    suspend fun depositMoney(@Body body: RequestBody): Response<JsonElement>

    /**
     * Every value is sent as a string, isSandbox included, and Retrofit encodes each one as a
     * query parameter.
     */
    @GET("https://node.gameapp.example/node_application_public/amazonpay/process-charge")
    suspend fun processCharge(
        @Query("orderTotalAmount") amount: String,
        @Query("sellerOrderId") passbookId: String,
        @Query("orderTotalCurrencyCode") currencyCode: String,
        @Query("sellerNote") sellerNote: String,
        @Query("customInformation") customInformation: String,
        @Query("sellerStoreName") storeName: String,
        @Query("isSandbox") isSandbox: String
    ): Response<String>

    @GET("https://node.gameapp.example/node_application_public/amazonpay/charge-status")
    suspend fun chargeStatus(
        @Query("transactionId") transactionId: String,
        @Query("transactionIdType") type: String
    ): Response<String>

    /**
     * Each map entry is sent as one URL-encoded form field.
     */
    @FormUrlEncoded
    @POST("https://node.gameapp.example/node_application_public/amazonpay/verify-signature")
    suspend fun verifySignature(@FieldMap params: Map<String, String>): Response<String>
}

/*
 * Declares the wallet and withdrawal calls as suspend Retrofit methods; each annotation holds an
 * absolute URL, which Retrofit uses in place of any base URL. Returning Response lets callers read
 * the status code and error body, since a non-2xx reply does not throw here. Network failures
 * still throw from the suspend call.
 */
package com.mellaria.api.service

import com.mellaria.api.model.crypto.CryptoTypesModel
import com.mellaria.api.model.crypto.CryptoWalletCountModel
import com.mellaria.api.model.crypto.MyLinkedWalletsModel
import com.mellaria.api.model.crypto.ResLinkWalletModel
import com.mellaria.api.model.profile.request.ReqWithdrawAmount
import com.mellaria.api.model.profile.response.ResWithdrawAmount
import com.mellaria.api.model.profile.response.ResWithdrawTypes

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retofit interface for API Calls
 */
interface CryptoApi {

    @GET("https://node.league-app.example/node_application_public/crypto-wallet-types")
    suspend fun getCryptoTypes(): Response<CryptoTypesModel>

    @GET("https://node.league-app.example/node_application_public/crypto-wallets-count")
    suspend fun getWalletCount(): Response<CryptoWalletCountModel>

    @GET("https://node.league-app.example/node_application_public/crypto-wallets")
    suspend fun getLinkedWalletAddresses(): Response<MyLinkedWalletsModel>

    /**
     * The body is passed as a raw RequestBody rather than a typed model, so the caller builds the JSON
     * payload itself.
     */
    @POST("https://node.league-app.example/node_application_public/crypto-wallets")
    suspend fun addNewWalletAddress(@Body obj: RequestBody) : Response<ResLinkWalletModel>

    /**
     * The key query is fixed inside the annotation, so this call always asks for the same app-text
     * entry.
     */
    @GET("https://node.league-app.example/node_application_public/app-text?key=withdraw-payment")
    suspend fun getWithdrawTypes(): Response<ResWithdrawTypes>

    /**
     * The configured converter serializes ReqWithdrawAmount as the body. A rejected withdrawal
     * shows up through the Response status rather than as an exception.
     */
    @POST("https://node.league-app.example/node_application_public/withdraw/amount")
    suspend fun withdrawAmount(@Body body: ReqWithdrawAmount) : Response<ResWithdrawAmount>

}

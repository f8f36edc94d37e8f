package com.mellaria.api.model.crypto

import com.google.gson.annotations.SerializedName

/**
 * Only logo, qr and key are nullable; a missing value elsewhere still arrives as null.
 */
data class Wallet(
    @SerializedName("id")
    val id: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("exchange_rate")
    val exchangeRate: Float,

    @SerializedName("min_deposit")
    val minDeposit: String,

    @SerializedName("wallet_address")
    val walletAddress: String,

    @SerializedName("status")
    val status: Int,

    @SerializedName("logo")
    val logo: String?, // Logo nullable ho sakta hai

    @SerializedName("qr")
    val qr: String?,      // QR ko nullable karein

    @SerializedName("key")
    val key: String?       // 'key' field nullable hai
)

/*
 * Holds the wallets_count integer carried in the data field of CryptoWalletCountModel.
 */
package com.mellaria.api.model.crypto

import com.google.gson.annotations.SerializedName

data class WalletCount(
    @SerializedName("wallets_count")
    val walletsCount: Int,
)

/*
 * Linked-wallet record that pairs its own ids and numeric wallet type with the nested Wallet read
 * from crypto_wallet_type.
 */
package com.mellaria.api.model.crypto

import com.google.gson.annotations.SerializedName

data class MyLinkedWallet(
    @SerializedName("id")
    val id: String,

    @SerializedName("wallet_id")
    val walletId: String,

    @SerializedName("wallet_type")
    val walletType: Int,

    @SerializedName("crypto_wallet_type")
    val wallet: Wallet,
)

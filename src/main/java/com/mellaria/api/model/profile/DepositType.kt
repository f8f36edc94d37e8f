/*
 * Gson model of one deposit option. depositTypeEnum matches its key to a known route, and a null
 * or unmatched key falls back to ONLINE.
 */
package com.mellaria.api.model.profile

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * One deposit option of the deposit-types list.
 */
class DepositType : Serializable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("key")
    var key: String? = null

    @SerializedName("offer")
    var offer: String? = null

    /**
     * Absent from the answer means false.
     */
    @SerializedName("enable")
    var enable: Boolean = false

    /**
     * Absent from the answer means 0.
     */
    @SerializedName("order")
    var order: Int = 0

    /** The route of this option; a key the app doesn't know goes through the payment gateway. */
    val depositTypeEnum: DepositTypeEnum
        get() = DepositTypeEnum.values().firstOrNull { it.key == key } ?: DepositTypeEnum.ONLINE
}

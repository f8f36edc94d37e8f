/*
 * Response whose data is an EntryFee: the entry fee stays text, while the creator bonus and its
 * GST are floats that default to zero.
 */
package com.mellaria.api.model.private_league.response

import com.mellaria.api.model.BaseResponse
import com.google.gson.annotations.SerializedName

class ResCalculateEntryFee : BaseResponse() {
    @SerializedName("data")
    var data: EntryFee? = null

    class EntryFee {
        @SerializedName("entry_fee")
        var entryFee: String? = null

        @SerializedName("creator_bonus")
        var creatorBonus: Float = 0f

        @SerializedName("creator_bonus_gst")
        var creatorBonusGst: Float = 0f
    }
}

/*
 * Offer list response whose data object wraps an offers list of OfferModel, so callers unwrap
 * data, then offers, checking null at each level.
 */
package com.mellaria.api.model.more.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.more.OfferModel

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResOfferList: BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = null

    inner class ResData {
        @SerializedName("offers")
        var offers: ArrayList<OfferModel>? = null
    }
}

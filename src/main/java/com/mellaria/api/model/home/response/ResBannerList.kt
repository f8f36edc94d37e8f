/*
 * Wraps the API response whose "data" array holds banners, and both the list and its items may be
 * null.
 */
package com.mellaria.api.model.home.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.BannerModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResBannerList : BaseResponse(), Serializable {

    @SerializedName("data")
    var banners: ArrayList<BannerModel?>? = null
}

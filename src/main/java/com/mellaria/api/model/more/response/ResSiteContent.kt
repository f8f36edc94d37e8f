/*
 * Response wrapper extending BaseResponse whose data key holds a single StaticPageModel, null when
 * absent.
 */
package com.mellaria.api.model.more.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.more.StaticPageModel

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResSiteContent: BaseResponse(), Serializable {
    @SerializedName("data")
    var data: StaticPageModel? = null
}

/*
 * Extends BaseResponse; its data key parses into a nullable list of StaticPageModel pages, not one
 * page.
 */
package com.mellaria.api.model.more.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.more.StaticPageModel

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResStaticContent: BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ArrayList<StaticPageModel>? = null
}

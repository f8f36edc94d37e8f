/*
 * Response carrying league category info. Data wraps a list read from the categories key, and
 * either the wrapper or the list may be null if missing.
 */
package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.match_details.LeagueCategoryInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResLeagueCategoriesInfo : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = null

    inner class ResData : Serializable {
        @SerializedName("categories")
        var categoriesInfoLeague: ArrayList<LeagueCategoryInfo>? = null
    }
}

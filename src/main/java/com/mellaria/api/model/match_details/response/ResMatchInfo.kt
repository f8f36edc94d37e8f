package com.mellaria.api.model.match_details.response

import com.mellaria.api.model.home.MatchModel
import com.google.gson.annotations.SerializedName

class ResMatchInfo {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("match")
        var matchList: ArrayList<MatchModel>? = null
    }

    // The getter always reads the first match from data; the stored value is only written by the setter
    var matchInfo: MatchModel? = null
        get() = if (data != null && data!!.matchList != null && !data!!.matchList!!.isEmpty()) {
            // Only the first match is used; any later entries in the list are ignored.
            data!!.matchList!![0]
        } else null
}

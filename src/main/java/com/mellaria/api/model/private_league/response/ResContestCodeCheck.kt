/*
 * Response whose data key maps to one nullable LeaguesModel, alongside the fields inherited from
 * BaseResponse.
 */
package com.mellaria.api.model.private_league.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.match_details.LeaguesModel
import com.google.gson.annotations.SerializedName

class ResContestCodeCheck : BaseResponse() {

    @SerializedName("data")
    var data: LeaguesModel? = null
}

/*
 * Leaderboard response in which data holds an overall board, a list of season boards and a month
 * board, each of them a LeaderBoardModel.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.profile.PlayerLeaderBoardModel

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResLeaderShipBoard : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = null

    inner class ResData : Serializable {
        @SerializedName("overalldata")
        var overallData: LeaderBoardModel? = null

        @SerializedName("seasondata")
        var seasonData: ArrayList<LeaderBoardModel>? = null

        @SerializedName("monthdata")
        var monthData: LeaderBoardModel? = null
    }

    /**
     * One board, made of a name and its PlayerLeaderBoardModel list, which is read from a nested
     * key that is also called data.
     */
    inner class LeaderBoardModel : Serializable {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("data")
        var data: ArrayList<PlayerLeaderBoardModel>? = null
    }
}

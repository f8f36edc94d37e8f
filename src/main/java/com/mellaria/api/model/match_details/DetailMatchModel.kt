/*
 * Serializable Gson model of one match's details: its id and key, status, format, season, the two
 * team names, and when it closes.
 */
package com.mellaria.api.model.match_details

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DetailMatchModel : Serializable {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("match_key")
    var matchKey: String? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * The close moment arrives both split into close_date and close_time and combined in
     * close_datetime; all three stay raw, unparsed strings.
     */
    @SerializedName("close_date")
    var closeDate: String? = null

    @SerializedName("close_time")
    var closeTime: String? = null

    @SerializedName("match_format")
    var matchFormat: String? = null

    @SerializedName("season_name")
    var seasonName: String? = null

    @SerializedName("season_team_a_name")
    var seasonTeamAName: String? = null

    @SerializedName("season_team_b_name")
    var seasonTeamBName: String? = null

    @SerializedName("close_datetime")
    var closeDatetime: String? = null

    @SerializedName("short_name")
    var shortName: String? = null
}

/*
 * Wraps the series list payload's "rows" array; the list and each entry may be null.
 */
package com.mellaria.api.model.leaderboard.response

import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("rows")
    var seriesList: java.util.ArrayList<LeaderboardSeries?>? = null

}

/*
 * Wraps the series detail payload's category list; the list and each of its entries may be null.
 */
package com.mellaria.api.model.leaderboard.response

import com.google.gson.annotations.SerializedName

class CategoryData {
    @SerializedName("series_leader_board_categories")
    var categoryList: java.util.ArrayList<LeaderboardCategory?>? = null

}

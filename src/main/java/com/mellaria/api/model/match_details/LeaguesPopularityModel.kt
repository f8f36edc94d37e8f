/*
 * Holds a titled list of leagues; neither field carries a SerializedName.
 */
package com.mellaria.api.model.match_details

import java.util.ArrayList

class LeaguesPopularityModel {
    var leaguesList: ArrayList<LeaguesModel>? = null
    var title: String? = null
}

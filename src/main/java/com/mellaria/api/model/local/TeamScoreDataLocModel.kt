/*
 * Local match summary for two teams, with no Gson mapping, made Serializable so it can be passed
 * around whole.
 */
package com.mellaria.api.model.local

import java.io.Serializable

class TeamScoreDataLocModel : Serializable {

    var team1Score: String? = null
    var team1Name: String? = null
    var team2Score: String? = null
    var team2Name: String? = null
    var resultString: String? = null
    var winnerTeamName: String? = null
    var winnerAbbreviation: String? = null
    var winnerID: String? = null
    var team1ID: String? = null
    var team2ID: String? = null

    /**
     * Sets only the names, scores and result text; the winner and team ID fields keep their
     * earlier values and must be assigned directly.
     */
    fun addData(team1Name: String, team1Score: String, team2Name: String, team2Score: String, resultString: String) {
        this.team1Name = team1Name
        this.team1Score = team1Score
        this.team2Name = team2Name
        this.team2Score = team2Score
        this.resultString = resultString
    }
}

/*
 * Describes the three ways a join-league request can be made. Two carry only a game category and
 * match ID; LeagueSelection adds a league ID, optional league details and whether it is already
 * joined.
 */
package app.login

import com.mellaria.api.model.match_details.response.ResJoinLeague

sealed class JoinLeagueRequest {
    class CategoryMatch(
        val gameCategory: String,
        val matchID: String
    ): JoinLeagueRequest()

    class MatchIdentity(
        val gameCategory: String,
        val matchID: String
    ): JoinLeagueRequest()

    class LeagueSelection(
        val gameCategory: String,
        val matchID: String,
        val matchLeagueId: String,
        val leagueDetails: ResJoinLeague.LeagueDetails?,
        val isJoined: Boolean
    ): JoinLeagueRequest()
}

/*
 * Team-selection limits for one game, parsed from the tab JSON's "rules" object.
 */
package app.game

import java.io.Serializable

data class TeamRules(
    val totalPlayers: Int,
    val maxPlayersInTeam: Int,
    val extraPlayerMaxPoints: Double
): Serializable

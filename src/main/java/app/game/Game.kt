/*
 * Describes one game tab: its category key, fragment class, icon and title resources, sort
 * position, team rules and score-info label and link.
 */
package app.game

data class Game(
        val gameCategory: String,
        val fragment: Class<*>?,
        val iconRes: Int,
        val titleRes: Int,
        val tabPosition: Int,
        val teamRules: TeamRules,
        val scoreInfoTabName: String,
        val scoreInfoLink: String
)

/*
 * Builds the list of game tabs from the JSON array held in HomeAct.dynamicLinkData, and looks up
 * the team rules for one game key in that same array. Each element's "key" selects a fixed icon
 * and title resource, and elements with unknown keys are dropped. If nothing usable is found, a
 * single Cricket tab with fixed rules is returned instead. Tabs are then ordered by their
 * "position" field through TabPositionComparator.
 */
package app.game

import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.HomeAct
import app.util.AppHelpers
import com.google.gson.JsonNull
import com.google.gson.JsonObject

object GameTabRegistry {

    fun loadTabs(fragmentClass: Class<*>?): ArrayList<Game> {
        val nativeGames: ArrayList<Game> = ArrayList()

        // When dynamicLinkData holds no value, this loop is skipped and the Cricket fallback below
        // is used.
        HomeAct.dynamicLinkData.value?.asJsonArray?.let {
            it.forEach { jsonTab ->
                // Ensure that there is a default value
                var tabPosition: Int = 0

                // Position is read only when the element is an object and "position" is present
                // and not JSON null; for example {"position": null} leaves the tab at 0.
                if (jsonTab is JsonObject &&
                        jsonTab.asJsonObject["position"] != null &&
                        jsonTab.asJsonObject["position"] != JsonNull.INSTANCE) {
                    tabPosition = jsonTab.asJsonObject["position"].asInt
                }

                val scoreInfoTabName = AppHelpers.getString(jsonTab, "scoreInfoTabName") ?: ""
                val scoreInfoLink = AppHelpers.getString(jsonTab, "scoreInfoLink") ?: ""

                // Each rule value the helper returns as null becomes 0 or 0.0, so an element
                // without rules yields TeamRules(0, 0, 0.0).
                val jsonRules = AppHelpers.getJsonObject(jsonTab, "rules")
                val totalPlayers = AppHelpers.getInt(jsonRules, "total_players") ?: 0
                val maxPlayerOneTeam = AppHelpers.getInt(jsonRules, "max_player_one_team") ?: 0
                val lastManMaxPoints = AppHelpers.getDouble(jsonRules, "last_man_max_point") ?: 0.0
                val teamRules = TeamRules(totalPlayers, maxPlayerOneTeam, lastManMaxPoints)

                // The key match is exact and case-sensitive, so "cricket" gives null and that
                // element is left out of the list.
                val game = when (AppHelpers.getString(jsonTab, "key")) {
                    "Cricket" -> Game("Cricket", fragmentClass,
                            R.drawable.ic_tab_cricket, R.string.cricket_tab_title, tabPosition,
                            teamRules, scoreInfoTabName, scoreInfoLink)
                    "Basketball" -> Game("Basketball", fragmentClass,
                            R.drawable.ic_tab_basketball, R.string.basketball_tab_title, tabPosition,
                            teamRules, scoreInfoTabName, scoreInfoLink)
                    "Football" -> Game("Football", fragmentClass,
                            R.drawable.ic_tab_football, R.string.football_tab_title, tabPosition,
                            teamRules, scoreInfoTabName, scoreInfoLink)
                    "Kabaddi" -> Game("Kabaddi", fragmentClass,
                            R.drawable.ic_tab_kabaddi, R.string.kabaddi_tab_title, tabPosition,
                            teamRules, scoreInfoTabName, scoreInfoLink)
                    "Baseball" -> Game("Baseball", fragmentClass,
                            R.drawable.ic_tab_baseball, R.string.baseball_tab_title, tabPosition,
                            teamRules, scoreInfoTabName, scoreInfoLink)

                    else -> null
                }

                if (game != null) {
                    nativeGames.add(game)
                }
            }
        }

        // Fallback for missing data or no recognised keys: one Cricket tab at position 0 with
        // rules 11, 7 and 9.0.
        if (nativeGames.isEmpty()) {
            nativeGames.add(Game(
                "Cricket", fragmentClass,
                R.drawable.ic_tab_cricket, R.string.cricket_tab_title, tabPosition = 0,
                teamRules = TeamRules(11, 7, 9.0),
                scoreInfoTabName = "SCORECARD",
                scoreInfoLink = "https://fantasy.example/game/scoreboard/cricket/"
            ))
        }

        // The sort is stable, so tabs with equal positions keep their JSON order; for example
        // positions 2, 0, 2 become 0, 2, 2 with the two 2s in their original order.
        if (nativeGames.size > 1) {
            nativeGames.sortWith(TabPositionComparator<Any?>())
        }
        return nativeGames
    }

    fun getTeamRules(gameCategory: String): TeamRules {
        // Unlike loadTabs, a missing key gives all-zero rules rather than Cricket defaults.
        var defaultTeamRules = TeamRules(0, 0, 0.0)

        HomeAct.dynamicLinkData.value?.asJsonArray?.let {
            it.forEach { jsonTab ->
                val gameKey = AppHelpers.getString(jsonTab, "key")
                // Every matching element overwrites the result, so if a key appears twice, the
                // last one wins.
                if (gameKey == gameCategory) {
                    val jsonRules = AppHelpers.getJsonObject(jsonTab, "rules")
                    val totalPlayers = AppHelpers.getInt(jsonRules, "total_players") ?: 0
                    val maxPlayerOneTeam = AppHelpers.getInt(jsonRules, "max_player_one_team") ?: 0
                    val lastManMaxPoints = AppHelpers.getDouble(jsonRules, "last_man_max_point") ?: 0.0
                    defaultTeamRules = TeamRules(totalPlayers, maxPlayerOneTeam, lastManMaxPoints)
                }
            }
        }

        return defaultTeamRules
    }

    /**
     * Maps each login provider to its lowercase provider name string.
     */
    enum class LoginProvider(val providerName: String) {
        FACEBOOK("facebook"),
        GOOGLE("google")
    }
}

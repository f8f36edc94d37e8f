package app.game

import com.abilitygames.elevenwicktes.R
import com.mellaria.main.dashboard.HomeAct
import k.i.f.JsonNull
import k.i.f.JsonObject

object GameTabRegistry {

    fun loadTabs(fragmentClass: Class<*>?): ArrayList<Game> {
        val nativeGames: ArrayList<Game> = ArrayList()

        // With no dashboard tab data yet, no tabs are parsed and only the Cricket fallback below
        // is returned.
        HomeAct.dashboardTabsJsonElement.value?.let {
            it.forEach { jsonTab ->
                // Ensure that there is a default value
                var tabPosition: Int = 0

                // Position defaults to 0 when absent or JSON null, so such tabs sort to the front.
                if (jsonTab is JsonObject &&
                        jsonTab.asJsonObject["position"] != null &&
                        jsonTab.asJsonObject["position"] != JsonNull.INSTANCE) {
                    tabPosition = jsonTab.asJsonObject["position"].asInt
                }

                val scoreInfoTabName = jsonTab.getString("scoreInfoTabName")
                val scoreInfoLink = jsonTab.getString("scoreInfoLink")

                // Missing rules give TeamRules(0, 0, 0.0) rather than failing.
                val jsonRules = jsonTab.getJsonObject("rules")
                val totalPlayers = jsonRules?.getInt("total_players") ?: 0
                val maxPlayerOneTeam = jsonRules?.getInt("max_player_one_team") ?: 0
                val lastManMaxPoints = jsonRules?.getDouble("last_man_max_point") ?: 0.0
                val teamRules = TeamRules(totalPlayers, maxPlayerOneTeam, lastManMaxPoints)

                // Keys other than these five are dropped silently; matching is case-sensitive.
                val game = when (jsonTab.getString("key")) {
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

        // Always returns at least one tab: Cricket with 11 players, at most 7 from one team, 9.0
        // points.
        if (nativeGames.isEmpty()) {
            nativeGames.add(Game(
                "Cricket", fragmentClass,
                R.drawable.ic_tab_cricket, R.string.cricket_tab_title, tabPosition = 0,
                teamRules = TeamRules(11, 7, 9.0),
                scoreInfoTabName = "SCORECARD",
                scoreInfoLink = "https://fantasy.example/game/scoreboard/cricket/"
            ))
        }

        // Sorting is stable, so tabs sharing a position keep their JSON order.
        if (nativeGames.size > 1) {
            nativeGames.sortWith(TabPositionComparator<Any?>())
        }
        return nativeGames
    }

    /**
     * If several tabs share the key, the last one wins; no match yields all-zero rules.
     */
    fun getTeamRules(gameCategory: String): TeamRules {
        var defaultTeamRules = TeamRules(0, 0, 0.0)

        HomeAct.dashboardTabsJsonElement.value?.let {
            it.forEach { jsonTab ->
                val gameKey = jsonTab.getString("key")
                if (gameKey == gameCategory) {
                    val jsonRules = jsonTab.getJsonObject("rules")
                    val totalPlayers = jsonRules?.getInt("total_players") ?: 0
                    val maxPlayerOneTeam = jsonRules?.getInt("max_player_one_team") ?: 0
                    val lastManMaxPoints = jsonRules?.getDouble("last_man_max_point") ?: 0.0
                    defaultTeamRules = TeamRules(totalPlayers, maxPlayerOneTeam, lastManMaxPoints)
                }
            }
        }

        return defaultTeamRules
    }

    enum class LoginProvider(val providerName: String) {
        FACEBOOK("facebook"),
        GOOGLE("google")
    }
}

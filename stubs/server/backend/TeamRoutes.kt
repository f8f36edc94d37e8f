// Part of the backend stand-in (see Backend.kt), area T (team building): the players of the seeded matches,
// the users' teams, and the endpoints that list players, store teams (checking the sport's rules), and give
// player stats and scores.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

/** A role of a sport (its key is an app.game.picker.PlayerRole name): a team takes min..max of it. */
class Role(val id: Int, val name: String, val label: String, val min: Int, val max: Int, val perSide: Int)

/** A user's team for a match; playerIds hold the twelfth man too, when there is one. */
class Team(val id: Long, val userId: Int, val matchId: String, var name: String, var playerIds: List<Long>,
           var captain: Long, var viceCaptain: Long, var twelfthMan: Long?)

/** The team-building state of one backend: the players of each seeded match and the teams users saved. */
class TeamData(private val state: State) {
    val roles = mapOf(
        "Cricket" to listOf(Role(1, "WK", "Wicket-Keepers", 1, 4, 2), Role(2, "BATS", "Batsmen", 3, 6, 5),
            Role(3, "ALLR", "All-Rounders", 1, 4, 3), Role(4, "BWL", "Bowlers", 3, 6, 5)),
        "Football" to listOf(Role(5, "GK", "Goal-Keepers", 1, 1, 2), Role(6, "DEF", "Defenders", 3, 5, 5),
            Role(7, "MID", "Mid-Fielders", 3, 5, 5), Role(8, "FWD", "Forwards", 1, 3, 3)),
        "Kabaddi" to listOf(Role(9, "DEF", "Defenders", 2, 4, 4), Role(10, "ALLR", "All-Rounders", 1, 2, 3),
            Role(11, "RAID", "Raiders", 1, 3, 3)))

    /** What each scoring event gives per action, by sport: the keys of a player's "oScores", as L's match-format lists them. */
    val pointRules: Map<String, Map<String, Pair<String, Double>>> = mapOf(
        "Cricket" to linkedMapOf("run" to ("Run" to 1.0), "boundary_bonus" to ("Boundary Bonus" to 1.0),
            "six_bonus" to ("Six Bonus" to 2.0), "wicket" to ("Wicket" to 25.0), "catch" to ("Catch" to 8.0)),
        "Football" to linkedMapOf("goal" to ("Goal" to 40.0), "assist" to ("Assist" to 20.0), "yellow_card" to ("Yellow Card" to -4.0)),
        "Kabaddi" to linkedMapOf("raid_point" to ("Raid Point" to 1.0), "tackle_point" to ("Tackle Point" to 2.0),
            "super_raid" to ("Super Raid" to 3.0)))

    /** Teams the seed counts as already made by others, on top of the saved ones (selected-by shares). */
    val seededTeams = 200

    val teams = mutableListOf<Team>()
    private var nextTeamId = 101L

    private val players = HashMap<String, List<JsonObject>>()

    /** The players of a match, in MyTeamPlayerModel's JSON (seeded on first use). */
    fun players(matchId: String): List<JsonObject> = players.getOrPut(matchId) { seed(state.match(matchId.toIntOrNull() ?: -1)) }

    fun player(matchId: String, id: Long) = players(matchId).firstOrNull { it["player_id"].asLong == id }

    /** The sport's rules as "sports-types" announces them: total players, most from one side, 12th man's credits. */
    fun rules(category: String): JsonObject? = state.appTexts["sports-types"]?.asJsonObject?.getAsJsonArray("types")
        ?.map { it.asJsonObject }?.firstOrNull { it["key"].asString == category }?.getAsJsonObject("rules")

    private val firstNames = listOf("Arjun", "Ben", "Chris", "Dev", "Eoin", "Faf", "Glenn", "Hardik", "Ishan", "Jos",
        "Kane", "Liam", "Mitch", "Nathan", "Ollie")

    private fun seed(match: JsonObject?): List<JsonObject> {
        match ?: return emptyList()
        val category = match["game_category"].asString
        val played = match["state"].asString != "upcoming"
        // a started match, or one whose line-ups are out, has its playing players announced
        val announced = played || match["lineups_out"]?.asString == "1"
        val list = mutableListOf<JsonObject>()
        listOf(match["season_team_a_key"].asString, match["season_team_b_key"].asString).forEachIndexed { side, key ->
            var n = 0
            roles[category].orEmpty().forEach { role ->
                repeat(role.perSide) { k ->
                    val id = match["id"].asLong * 1000 + side * 100 + n
                    val taken = (n * 29 + side * 17) % 150 + 10
                    list.add(JsonObject().apply {
                        addProperty("match_id", match["id"].asLong)
                        addProperty("player_id", id)
                        addProperty("player_key", "${key}_${role.name.lowercase()}${k + 1}")
                        addProperty("player_name", "${firstNames[n]} ${key.replaceFirstChar { it.uppercase() }}")
                        addProperty("player_img", "")
                        addProperty("player_role", role.name)
                        addProperty("player_role_id", role.id)
                        addProperty("team_key", key)
                        addProperty("team_name", key.uppercase())
                        addProperty("player_points", 7.0 + (n * 3 + side) % 7 * 0.5)
                        addProperty("scored_points", 10.0 + (n * 37 + side * 11) % 90)
                        addProperty("player_taken_count", taken)
                        addProperty("captain_taken_count", taken / 6)
                        addProperty("vice_captain_taken_count", taken / 8)
                        addProperty("twelfth_man_taken_count", taken / 12)
                        if (announced) addProperty("show", if (n < 11) "1" else "0")
                        add("scores", scores(category, if (played && n < 11) n + side else -1))
                        addProperty("actual_points", this["scores"].asJsonObject.entrySet().sumOf { it.value.asDouble })
                    })
                    n++
                }
            }
        }
        return list
    }

    /** A player's points per event (events of [pointRules]); none for a player who hasn't played ([seed] < 0). */
    private fun scores(category: String, seed: Int) = JsonObject().apply {
        if (seed < 0) return@apply
        pointRules[category].orEmpty().entries.forEachIndexed { i, (event, rule) ->
            addProperty(event, (seed * 7 + i * 3) % 5 * rule.second)
        }
    }

    /** The answer's copy of a player, with the taken counts of the saved teams added to the seed's. */
    fun playerJson(matchId: String, player: JsonObject): JsonObject = player.deepCopy().apply {
        remove("scores")
        val id = player["player_id"].asLong
        val saved = teams.filter { it.matchId == matchId }
        fun add(key: String, count: Int) = addProperty(key, player[key].asInt + count)
        add("player_taken_count", saved.count { id in it.playerIds && it.twelfthMan != id })
        add("captain_taken_count", saved.count { it.captain == id })
        add("vice_captain_taken_count", saved.count { it.viceCaptain == id })
        add("twelfth_man_taken_count", saved.count { it.twelfthMan == id })
    }

    fun totalTeams(matchId: String) = seededTeams + teams.count { it.matchId == matchId }

    /** What's wrong with a team the server is asked to store, or null when it keeps the sport's rules. */
    fun check(match: JsonObject, ids: List<Long>, captain: Long?, viceCaptain: Long?, twelfthMan: Long?): String? {
        val matchId = match["id"].asString
        val category = match["game_category"].asString
        val rules = rules(category) ?: return "Unknown game category $category"
        val total = rules["total_players"].asInt
        if (ids.toSet().size != ids.size) return "A player can be picked only once"
        val picked = ids.map { player(matchId, it) ?: return "Player $it doesn't play in this match" }
        if (twelfthMan != null) {
            if (match["twelfth_man"]?.asInt != 1) return "This match has no ${total + 1}th player"
            val extra = picked.firstOrNull { it["player_id"].asLong == twelfthMan } ?: return "The ${total + 1}th player must be one of the players"
            if (extra["player_points"].asDouble > rules["last_man_max_point"].asDouble)
                return "The ${total + 1}th player can have at most ${rules["last_man_max_point"].asDouble} credits"
        }
        val main = picked.filter { it["player_id"].asLong != twelfthMan }
        if (main.size != total) return "Please select $total players"
        if (captain == null) return "Please select a captain"
        if (viceCaptain == null) return "Please select a vice captain"
        val mainIds = main.map { it["player_id"].asLong }
        if (captain !in mainIds || viceCaptain !in mainIds || captain == viceCaptain)
            return "Captain and vice captain must be two of the team's $total players"
        val most = main.groupingBy { it["team_key"].asString }.eachCount().values.maxOrNull() ?: 0
        if (most > rules["max_player_one_team"].asInt)
            return "Maximum ${rules["max_player_one_team"].asInt} players can be selected from one team"
        roles[category].orEmpty().forEach { role ->
            val count = main.count { it["player_role"].asString == role.name }
            if (count < role.min || count > role.max) return "Select ${role.min}-${role.max} ${role.label}"
        }
        if (main.sumOf { it["player_points"].asDouble } > 100.0) return "Your team exceeds 100 credits"
        return null
    }

    fun add(user: User, matchId: String, name: String, ids: List<Long>, captain: Long, viceCaptain: Long, twelfthMan: Long?) =
        Team(nextTeamId++, user.id, matchId, name, ids, captain, viceCaptain, twelfthMan).also { teams.add(it) }

    /** A player of a team with its flags and the points it earns the team (captain 2x, vice captain 1.5x). */
    fun teamPlayer(team: Team, id: Long): JsonObject = playerJson(team.matchId, player(team.matchId, id)!!).apply {
        val points = this["actual_points"].asDouble
        addProperty("captain", if (team.captain == id) 1 else 0)
        addProperty("vice_captain", if (team.viceCaptain == id) 1 else 0)
        addProperty("twelfth_man", if (team.twelfthMan == id) 1 else 0)
        addProperty("actual_points", points * when (id) { team.captain -> 2.0; team.viceCaptain -> 1.5; else -> 1.0 })
        addProperty("user_id", team.userId)
    }

    fun teamJson(team: Team): JsonObject = JsonObject().apply {
        addProperty("user_team_id", team.id)
        addProperty("team_name", team.name)
        addProperty("match_id", team.matchId.toLong())
        addProperty("user_id", team.userId)
        addProperty("username", state.users.firstOrNull { it.id == team.userId }?.username)
        add("player_ids", JsonArray().apply { team.playerIds.forEach { add(it) } })
        addProperty("captain", team.captain)
        addProperty("vice_captain", team.viceCaptain)
        team.twelfthMan?.let { addProperty("twelfth_man", it) }
        addProperty("total_points", team.playerIds.sumOf { teamPlayer(team, it)["actual_points"].asDouble })
    }

    /** A team that keeps the rules: each role's minimum, then the cheapest players left, sides alternating. */
    fun pick(match: JsonObject): Triple<List<Long>, Long, Long> {
        val matchId = match["id"].asString
        val category = match["game_category"].asString
        val total = rules(category)!!["total_players"].asInt
        val chosen = mutableListOf<JsonObject>()
        fun next(role: Role) = players(matchId).filter { it["player_role"].asString == role.name && it !in chosen }
            .sortedWith(compareBy({ c -> chosen.count { it["team_key"] == c["team_key"] } }, { it["player_points"].asDouble }))
            .firstOrNull()
        roles[category].orEmpty().forEach { role -> repeat(role.min) { next(role)?.let { chosen.add(it) } } }
        while (chosen.size < total) roles[category].orEmpty()
            .filter { r -> chosen.count { it["player_role"].asString == r.name } < r.max }
            .mapNotNull { next(it) }.minByOrNull { it["player_points"].asDouble }?.let { chosen.add(it) } ?: break
        val ids = chosen.map { it["player_id"].asLong }
        return Triple(ids, ids[0], ids[1])
    }
}

private val teamData = WeakHashMap<State, TeamData>()

/** Area T's part of the state: players and teams. */
val State.team: TeamData get() = synchronized(teamData) { teamData.getOrPut(this) { TeamData(this) } }

/**
 * For other areas' tests: stores a team that keeps the rules for [user] in match [matchId] (no 12th man), as
 * the create-team endpoint would, and returns it as my-teams-new lists it ("user_team_id", "player_ids", ...).
 */
fun Backend.makeTeam(user: User, matchId: Int, name: String = "T${state.team.teams.count { it.userId == user.id && it.matchId == "$matchId" } + 1}"): JsonObject =
    synchronized(this) {
        val (ids, captain, vice) = state.team.pick(state.match(matchId)!!)
        state.team.teamJson(state.team.add(user, "$matchId", name, ids, captain, vice, null))
    }

fun Backend.teamRoutes() {
    val t = state.team
    // the contests' part (ContestRoutes.kt) joins and ranks these teams
    state.contests.userTeams = { u, matchId ->
        t.teams.filter { it.userId == u.id && it.matchId == matchId }.map { Triple(it.id, it.name, t.teamJson(it)["total_points"].asDouble) }
    }
    fun Req.match(): JsonObject? = state.match(param("match_id")?.toIntOrNull() ?: path["match"]?.toIntOrNull() ?: -1)

    route("GET", "my-league-players") {
        val match = match() ?: return@route fail("Match not found", 404)
        val matchId = match["id"].asString
        ok(JsonObject().apply {
            add("playerRoles", JsonArray().apply {
                t.roles[match["game_category"].asString].orEmpty().forEach { r ->
                    add(gson.toJsonTree(mapOf("role_id" to r.id, "role_name" to r.name, "min_player" to r.min, "max_player" to r.max)))
                }
            })
            addProperty("total_teams", t.totalTeams(matchId))
            add("players", JsonArray().apply { t.players(matchId).forEach { add(t.playerJson(matchId, it)) } })
        })
    }

    fun Req.save(edit: Boolean): MockResponse {
        val user = user ?: return fail("Unauthorized", 401)
        val match = match() ?: return fail("Match not found", 404)
        val matchId = match["id"].asString
        if (match["state"].asString != "upcoming") return fail("The deadline for this match has passed")
        val old = if (!edit) null else t.teams.firstOrNull {
            it.id.toString() == param("user_team_id") && it.userId == user.id && it.matchId == matchId
        } ?: return fail("Team not found", 404)
        val ids = param("players").orEmpty().split(",").mapNotNull { it.trim().toLongOrNull() }
        val captain = param("captain")?.toLongOrNull()
        val vice = param("vice_captain")?.toLongOrNull()
        val twelfth = param("twelfth_man")?.toLongOrNull()
        t.check(match, ids, captain, vice, twelfth)?.let { return fail(it) }
        val name = param("user_team_name")?.takeIf { it.isNotBlank() } ?: return fail("Please enter a team name")
        if (old == null) {
            val team = t.add(user, matchId, name, ids, captain!!, vice!!, twelfth)
            return ok(team.id.toString(), "Team created successfully")
        }
        old.name = name; old.playerIds = ids; old.captain = captain!!; old.viceCaptain = vice!!; old.twelfthMan = twelfth
        return ok(null, "Team updated successfully")
    }
    route("POST", "create-team") { save(false) }
    route("POST", "edit-team") { save(true) }

    route("GET", "my-teams-new") {
        val user = user ?: return@route fail("Unauthorized", 401)
        val match = match() ?: return@route fail("Match not found", 404)
        val matchId = match["id"].asString
        val mine = t.teams.filter { it.userId == user.id && it.matchId == matchId }
        val ids = mine.flatMap { it.playerIds }.toSet()
        ok(JsonObject().apply {
            add("players", JsonArray().apply {
                t.players(matchId).filter { it["player_id"].asLong in ids }.forEach { add(t.playerJson(matchId, it)) }
            })
            add("teams", JsonArray().apply { mine.forEach { add(t.teamJson(it)) } })
        })
    }

    route("GET", "my-match-teams-count") {
        val user = user ?: return@route fail("Unauthorized", 401)
        ok(mapOf("teams_count" to t.teams.count { it.userId == user.id && it.matchId == param("match_id") }))
    }

    route("GET", "user-team") {
        val team = t.teams.firstOrNull { it.id.toString() == param("user_team_id") } ?: return@route fail("Team not found", 404)
        ok(JsonArray().apply { team.playerIds.forEach { add(t.teamPlayer(team, it)) } })
    }

    fun Req.playerIds(teams: List<Team>) = ok(mapOf("player_ids" to teams.flatMap { it.playerIds }.distinct().joinToString(",")))
    route("GET", "user-player-ids/{match}") {
        val user = user ?: return@route fail("Unauthorized", 401)
        playerIds(t.teams.filter { it.userId == user.id && it.matchId == path["match"] })
    }
    route("GET", "user-player-ids/{match}/{league}") {
        val user = user ?: return@route fail("Unauthorized", 401)
        val joined = state.contests.find(path["league"])?.let { c -> state.contests.entriesOf(user, c).map { it.teamId } }.orEmpty()
        playerIds(t.teams.filter { it.userId == user.id && it.matchId == path["match"] && it.id in joined })
    }

    route("GET", "player-stats") {
        val match = match() ?: return@route fail("Match not found", 404)
        val matchId = match["id"].asString
        val player = t.player(matchId, param("player_id")?.toLongOrNull() ?: -1) ?: return@route fail("Player not found", 404)
        val stats = t.playerJson(matchId, player)
        ok(JsonObject().apply {
            add("playerStates", JsonObject().apply {
                listOf("player_taken_count", "captain_taken_count", "vice_captain_taken_count", "twelfth_man_taken_count")
                    .forEach { add(it, stats[it]) }
            })
            addProperty("total_teams", t.totalTeams(matchId))
        })
    }

    route("GET", "player-season-stats") {
        val key = param("player_key")
        val day = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val games = state.matches.filter { it["season_key"].asString == param("season_key") }
            .flatMap { m -> t.players(m["id"].asString).filter { it["player_key"].asString == key }.map { m to it } }
        val (_, p) = games.firstOrNull() ?: return@route fail("Player not found", 404)
        // the seed's earlier games of the season, then the seeded matches the player has played
        val earlier = (1..3).map { k ->
            mapOf("id" to 9000 + k, "short_name" to "${p["team_name"].asString} vs ${listOf("WI", "SL", "AFG")[k - 1]}",
                "start_date" to day.format(Date(System.currentTimeMillis() - k * 7 * 86_400_000L)),
                "player_points" to p["player_points"].asDouble, "scored_points" to (p["scored_points"].asDouble * k) % 70,
                "player_taken_count" to p["player_taken_count"].asInt * 5, "total_teams" to 1000)
        }
        ok(mapOf("match_data" to earlier + games.filter { it.first["state"].asString != "upcoming" }.map { (m, pm) ->
            mapOf("id" to m["id"].asLong, "short_name" to m["short_name"].asString,
                "start_date" to day.format(SimpleDateFormat("MMMMM dd, yyyy hh:mm:ss a", Locale.US).parse(m["close_datetime"].asString)!!),
                "player_points" to pm["player_points"].asDouble, "scored_points" to pm["actual_points"].asDouble,
                "player_taken_count" to t.playerJson(m["id"].asString, pm)["player_taken_count"].asInt,
                "total_teams" to t.totalTeams(m["id"].asString))
        }))
    }

    fun score(matchId: String, p: JsonObject) = mapOf("nMatchId" to matchId, "nPlayerId" to p["player_id"].asLong,
        "oScores" to p["scores"], "nTotalPoints" to p["actual_points"].asDouble)
    route("GET", "match-scores/{match}") {
        val match = match() ?: return@route fail("Match not found", 404)
        val played = match["state"].asString != "upcoming"
        ok(t.players(match["id"].asString).filter { played && it.has("show") }.map { score(match["id"].asString, it) })
    }
    route("GET", "match-scores/{match}/{player}") {
        val match = match() ?: return@route fail("Match not found", 404)
        val player = t.player(match["id"].asString, path["player"]?.toLongOrNull() ?: -1) ?: return@route fail("Player not found", 404)
        ok(score(match["id"].asString, player))
    }
}

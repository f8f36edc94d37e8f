// Part of the backend stand-in (see Backend.kt): the contests of the seeded matches, joining them with the
// user's teams (the entry fee comes off User.balance), leaderboards, and private contests made by users.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import kotlin.math.ceil

/** [amount] is rupees, or a percent of the prize pool for private contests. */
class Prize(val from: Int, val to: Int, val amount: Double)

class Contest(
    val id: Int, val matchId: String, val title: String, val category: String, val price: Double, val size: Int,
    val prizes: List<Prize>, val multiple: Boolean, val joinLimit: Int, val confirm: Int = 0, val bonus: Int = 0,
    val code: String? = null, val name: String? = null, val pool: Boolean = false, val payout: Double = 0.0,
) {
    val entries = mutableListOf<Entry>()
    val remaining get() = size - entries.size
    val isPrivate get() = code != null
    val totalPayout get() = if (isPrivate) payout else prizes.sumOf { it.amount * (it.to - it.from + 1) }
}

/** One team in one contest; a seeded player (no [user]) brings its own name, team and points. */
class Entry(val id: Int, val contest: Contest, val user: User?, val username: String, var teamId: Long, var teamName: String,
            var seedPoints: Double = 0.0)

class Contests(private val state: State) {
    val all = mutableListOf<Contest>()
    private var nextEntry = 1
    private var nextSeedTeam = 900_000L

    /** The percent the platform keeps of a private contest's entry fees. */
    val margin = 15.0

    /** The scores (team A, team B) and result of the seeded matches that have started, by match id. */
    val scores = mutableMapOf("3" to Triple("156/4 (18.2)", "", null), "4" to Triple("172/6 (20)", "168/9 (20)", "BAN won by 4 runs"))

    /** Filled by the teams' part of the stand-in: a user's teams of a match as (id, name, points). */
    var userTeams: (User, String) -> List<Triple<Long, String, Double>> = { _, _ -> emptyList() }

    init {
        state.appTexts["league-categories"] = json("""{"categories": [
          {"name": "Mega", "text": "Big prize pools with many winners"},
          {"name": "Head to Head", "text": "Two teams, the better one takes the prize"},
          {"name": "Winner Takes All", "text": "Only the first rank wins"},
          {"name": "Practice", "text": "Free contests to try a team"}]}""")
        state.matches.forEach { m ->
            val id = m["id"].asString
            add(id, "Mega Contest", "Mega", 49.0, 100, listOf(Prize(1, 1, 1000.0), Prize(2, 10, 200.0), Prize(11, 30, 50.0)),
                true, 6, confirm = 1, bonus = 10).seed(40)
            add(id, "Head to Head", "Head to Head", 25.0, 2, listOf(Prize(1, 1, 45.0)), false, 1)
            add(id, "Winner Takes All", "Winner Takes All", 100.0, 5, listOf(Prize(1, 1, 450.0)), false, 1).seed(2)
            add(id, "Practice Contest", "Practice", 0.0, 1000, listOf(Prize(1, 1, 0.0)), true, 3).seed(120)
        }
    }

    fun add(matchId: String, title: String, category: String, price: Double, size: Int, prizes: List<Prize>, multiple: Boolean,
            joinLimit: Int, confirm: Int = 0, bonus: Int = 0, code: String? = null, name: String? = null, pool: Boolean = false,
            payout: Double = 0.0): Contest =
        Contest(all.size + 1, matchId, title, category, price, size, prizes, multiple, joinLimit, confirm, bonus, code, name,
            pool, payout).also { all.add(it) }

    /** [count] entries of made-up players, with points that differ. */
    fun Contest.seed(count: Int): Contest = apply {
        repeat(count) { i -> entries.add(Entry(nextEntry++, this, null, "player_${id}_$i", nextSeedTeam++, "T1", (i * 37 % 101).toDouble())) }
    }

    fun find(id: String?): Contest? = all.firstOrNull { it.id.toString() == id }

    fun enter(contest: Contest, user: User, teamId: Long, teamName: String): Entry =
        Entry(nextEntry++, contest, user, user.username, teamId, teamName).also { contest.entries.add(it) }

    fun entriesOf(user: User, contest: Contest) = contest.entries.filter { it.user === user }

    fun joinStatus(c: Contest, user: User?): String {
        val mine = if (user == null) 0 else entriesOf(user, c).size
        return when {
            mine >= (if (c.multiple) c.joinLimit else 1) -> "JOINED"
            c.remaining <= 0 -> "FULL"
            mine > 0 -> "REJOIN"
            else -> "JOIN"
        }
    }

    /** The contest in LeaguesModel's JSON shape, as [user] sees it. */
    fun toJson(c: Contest, user: User?): JsonObject = JsonObject().apply {
        addProperty("match_league_id", c.id.toString())
        addProperty("title", c.title)
        addProperty("filter_category", c.category)
        addProperty("price", c.price)
        addProperty("max_entry", c.size)
        addProperty("total_entries", c.entries.size)
        addProperty("remaining_entries", c.remaining)
        addProperty("total_winners_count", c.prizes.maxOf { it.to })
        addProperty("total_payout", c.totalPayout)
        addProperty("league_prize", JsonArray().also { a ->
            c.prizes.forEachIndexed { i, p ->
                a.add(JsonObject().apply {
                    addProperty("id", "${c.id}-$i"); addProperty("league_id", c.id.toString())
                    addProperty("rank_from", p.from); addProperty("rank_to", p.to); addProperty("prize_amt", p.amount)
                })
            }
        }.toString())
        addProperty("multiple_entry", if (c.multiple) 1 else 0)
        addProperty("team_join_limit", c.joinLimit)
        addProperty("confirm_league", c.confirm)
        addProperty("bonus_util", c.bonus)
        addProperty("join_status", joinStatus(c, user))
        addProperty("position", c.id)
        addProperty("title_position", c.id)
        if (c.isPrivate) {
            addProperty("contest_code", c.code)
            addProperty("contest_name", c.name)
            addProperty("private_league_id", c.id.toString())
            addProperty("pool_prize", if (c.pool) 1 else 0)
            if (c.pool) addProperty("deduct_percent", margin)
        }
    }

    /** Leaderboard rows: entries by points (their team's, or the seeded ones); equal points share a rank (1, 2, 2, 4). */
    fun ranked(c: Contest): List<JsonObject> {
        val points = c.entries.associateWith { e -> e.user?.let { u -> userTeams(u, c.matchId).find { it.first == e.teamId }?.third } ?: e.seedPoints }
        val sorted = c.entries.sortedByDescending { points[it] }
        var rank = 0
        return sorted.mapIndexed { i, e ->
            if (i == 0 || points[e] != points[sorted[i - 1]]) rank = i + 1
            rowJson(c, e, rank, points[e] ?: 0.0)
        }
    }

    private fun rowJson(c: Contest, e: Entry, rank: Int, points: Double): JsonObject = JsonObject().apply {
        addProperty("user_league_id", e.id)
        addProperty("user_team_id", e.teamId)
        addProperty("team_name", e.teamName)
        addProperty("username", e.username)
        addProperty("user_id", e.user?.id ?: (100_000 + e.id))
        addProperty("match_id", c.matchId.toLong())
        addProperty("total_points", points)
        addProperty("rank", rank)
        if (state.match(c.matchId.toInt())?.get("state")?.asString == "completed")
            addProperty("prize", c.prizes.firstOrNull { rank in it.from..it.to }?.amount ?: 0.0)
    }

    /** The fee each of [size] entries pays so that the fees, less the margin, make [winning]. */
    fun entryFee(winning: Int, size: Int): Double = ceil(winning * (100 + margin) / 100 / size)

    /** The breakups a private contest of [size] may choose: 1, 2 or 3 winners (fewer than the size). */
    fun breakups(size: Int): List<Pair<String, List<Prize>>> = listOf(
        listOf(Prize(1, 1, 100.0)), listOf(Prize(1, 1, 60.0), Prize(2, 2, 40.0)),
        listOf(Prize(1, 1, 50.0), Prize(2, 2, 30.0), Prize(3, 3, 20.0)),
    ).filter { it.size < size }.map { (if (it.size == 1) "1 Winner" else "${it.size} Winners") to it }
}

fun Backend.contestRoutes() {
    val contests = state.contests

    fun Req.requireInt(name: String): Int = param(name)?.toIntOrNull() ?: throw IllegalArgumentException("Enter a valid $name")

    route("GET", "match-info") {
        val match = state.matches.firstOrNull { it["id"].asString == query("match_id") } ?: return@route fail("No such match")
        // a scorecard exists once the match has started
        ok(mapOf("match" to listOf(match.deepCopy().apply {
            if (match["state"].asString != "upcoming") addProperty("scorecard_show", "1")
            contests.scores[match["id"].asString]?.let { (a, b, result) ->
                addProperty("team_a_score", a); addProperty("team_b_score", b); addProperty("winning", result)
            }
        })))
    }

    route("GET", "leagues-list/v2") {
        val u = user
        ok(contests.all.filter { it.matchId == query("match_id") && !it.isPrivate }.map { contests.toJson(it, u) })
    }

    route("POST", "user-joined-details") {
        val u = user ?: return@route fail("Please login again", 401)
        ok(contests.all.filter { it.matchId == param("match_id") }.mapNotNull { c ->
            contests.entriesOf(u, c).takeIf { it.isNotEmpty() }?.let { mine ->
                mapOf("match_league_id" to c.id.toString(), "user_join_count" to mine.size,
                    "user_team_ids" to mine.joinToString(",") { it.teamId.toString() })
            }
        })
    }

    route("GET", "my-leagues/v3") {
        val u = user ?: return@route fail("Please login again", 401)
        ok(contests.all.filter { it.matchId == query("match_id") && contests.entriesOf(u, it).isNotEmpty() }.map { contests.toJson(it, u) })
    }

    route("POST", "join-league/v2") {
        val u = user ?: return@route fail("Please login again", 401)
        val c = contests.find(param("match_league_id")) ?: return@route fail("No such contest")
        if (state.match(c.matchId.toInt())?.get("state")?.asString != "upcoming") return@route fail("The match has started: joining is closed")
        val teams = contests.userTeams(u, c.matchId)
        val ids = param("user_team_id").orEmpty().split(',').filter { it.isNotBlank() }.map { id ->
            teams.find { it.first.toString() == id.trim() } ?: return@route fail("That team is not yours")
        }.distinct()
        if (ids.isEmpty()) return@route fail("Choose a team to join with")
        val mine = contests.entriesOf(u, c)
        if (ids.any { t -> mine.any { it.teamId == t.first } }) return@route fail("That team has already joined this contest")
        if (mine.size + ids.size > (if (c.multiple) c.joinLimit else 1)) return@route fail("You can join this contest with ${if (c.multiple) c.joinLimit else 1} team(s) at most")
        if (c.remaining < ids.size) return@route json(JsonObject().apply {
            addProperty("type", "error"); addProperty("message", "This contest is full")
            add("data", JsonObject().apply { addProperty("refresh_league_list", true) })
        }, 400)
        val fee = c.price * ids.size
        if (u.balance < fee) return@route json(JsonObject().apply {
            addProperty("type", "error"); addProperty("message", "Insufficient balance")
            add("data", JsonObject().apply { addProperty("req_deposit_cash", java.math.BigDecimal(fee - u.balance).setScale(2, java.math.RoundingMode.UP).stripTrailingZeros().toPlainString()) })
        }, 400)
        u.balance -= fee
        ids.forEach { contests.enter(c, u, it.first, it.second) }
        ok(mapOf("joined_count" to ids.size, "submit_count" to ids.size, "league_details" to mapOf(
            "remaining_entries" to c.remaining, "total_entries" to c.entries.size, "join_status" to contests.joinStatus(c, u))),
            "Contest joined successfully")
    }

    route("GET", "leaderboard-my-teams") {
        val u = user ?: return@route fail("Please login again", 401)
        val c = contests.find(query("match_league_id")) ?: return@route fail("No such contest")
        val mine = contests.entriesOf(u, c).map { it.id }
        val rows = contests.ranked(c).filter { it["user_league_id"].asInt in mine }
        ok(rows, extra = mapOf("leagues_count" to c.entries.size))
    }

    route("GET", "leaderboard") {
        val c = contests.find(query("match_league_id")) ?: return@route fail("No such contest")
        val offset = query("offset")?.toIntOrNull() ?: 0
        val limit = query("limit")?.toIntOrNull() ?: 50
        val rows = contests.ranked(c).drop(offset).take(limit)
        ok(rows, extra = mapOf("put_time" to (query("put_time")?.takeIf { it.isNotEmpty() } ?: System.currentTimeMillis().toString()),
            "is_full_response" to "false", "is_cached" to "false"))
    }

    route("POST", "switch-team") {
        val u = user ?: return@route fail("Please login again", 401)
        val entry = contests.all.flatMap { it.entries }.find { it.id.toString() == param("user_league_id") && it.user === u }
            ?: return@route fail("No such entry of yours")
        if (state.match(entry.contest.matchId.toInt())?.get("state")?.asString != "upcoming") return@route fail("The match has started")
        val team = contests.userTeams(u, entry.contest.matchId).find { it.first.toString() == param("user_team_id") }
            ?: return@route fail("That team is not yours")
        if (contests.entriesOf(u, entry.contest).any { it.teamId == team.first }) return@route fail("That team has already joined this contest")
        entry.teamId = team.first
        entry.teamName = team.second
        ok(null, "Team switched")
    }

    route("POST", "calculate-entry-fee") {
        val size = requireInt("contest_size")
        val winning = requireInt("winning_amount")
        if (size < 2 || size > 500) return@route fail("Contest size must be between 2 and 500")
        if (winning < 0 || winning > 10_000) return@route fail("Winning amount must be between 0 and 10000")
        val fee = contests.entryFee(winning, size)
        val bonus = ((fee * size - winning) * 0.1 * 100).toInt() / 100.0
        ok(mapOf("entry_fee" to fee.toString(), "creator_bonus" to bonus, "creator_bonus_gst" to (bonus * 18).toInt() / 100.0))
    }

    route("POST", "private-prize-breakups") {
        val winning = requireInt("winning_amount")
        ok(contests.breakups(requireInt("contest_size")).mapIndexed { i, (title, prizes) ->
            mapOf("prize_breakup_id" to "${i + 1}", "title" to title, "prize_breakups" to prizes.map {
                mapOf("rank_from" to it.from, "rank_to" to it.to, "prize_amt" to it.amount)
            }, "winning_amount" to winning)
        })
    }

    route("POST", "create-private-contest/v2") {
        user ?: return@route fail("Please login again", 401)
        val matchId = param("match_id").orEmpty()
        if (state.match(matchId.toIntOrNull() ?: 0)?.get("state")?.asString != "upcoming") return@route fail("This match is closed")
        val size = requireInt("contest_size")
        val winning = requireInt("winning_amount")
        val name = param("contest_name").orEmpty().ifBlank { return@route fail("Enter a contest name") }
        val prizes = contests.breakups(size).getOrNull((param("prize_breakup_id")?.toIntOrNull() ?: 0) - 1)?.second
            ?: return@route fail("Choose a winning breakup")
        val multiple = param("multiple_entry") == "1"
        val code = "PC" + (contests.all.size + 1) + name.filter { it.isLetter() }.take(3).uppercase()
        val c = contests.add(matchId, name, "Private", contests.entryFee(winning, size), size, prizes, multiple, if (multiple) 6 else 1,
            code = code, name = name, pool = param("pool_prize") == "1", payout = winning.toDouble())
        ok(contests.toJson(c, user), "Contest created")
    }

    route("GET", "private-league-info") {
        val c = contests.find(query("private_league_id"))?.takeIf { it.isPrivate } ?: return@route fail("No such private contest")
        // the invite link in the form the app opens (HomeAct.openDynamicLink): sport, match id and code
        val link = HttpUrl.Builder().scheme("https").host("fantasy.example").addPathSegment("invite")
            .addQueryParameter("sporttype", state.match(c.matchId.toInt())?.get("game_category")?.asString)
            .addQueryParameter("matchid", c.matchId).addQueryParameter("code", c.code).build()
        ok(mapOf("contest_code" to c.code, "contest_name" to c.name, "share_link" to link.toString()))
    }

    route("POST", "check-contest-code") {
        user ?: return@route fail("Please login again", 401)
        val code = param("contest_code").orEmpty().trim()
        val c = contests.all.find { it.code.equals(code, true) && (param("match_id").isNullOrEmpty() || it.matchId == param("match_id")) }
            ?: return@route fail("Invalid contest code")
        ok(contests.toJson(c, user))
    }
}

// Part of the backend stand-in (see Backend.kt): area L's endpoints (the user's matches, series leaderboards, the
// leadership board, static pages, CSS, offers, point systems) and their seed.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.WeakHashMap

/** Area L's seed: series leaderboards, static pages, CSS, offers and point rules. */
class MoreState {
    /** Series in the app's LeaderboardSeries JSON; "categories" holds each series' LeaderboardCategory JSON. */
    val series = mutableListOf<JsonObject>()

    /** The pages of webinfo/contents (StaticPageModel JSON; "page_slug" is site-content's key). */
    val pages = mutableListOf<JsonObject>()

    /** CSS by key ("common", "condition"). */
    val css = hashMapOf("common" to "body { font-family: sans-serif; color: #222; }", "condition" to "li { margin: 4px; }")

    /** Offers in the app's OfferModel JSON. */
    val offers = mutableListOf<JsonObject>()

    /** Point rules by game category and format: rule key -> {"name", "point": number or {range key -> range}}. */
    val points = HashMap<Pair<String, String>, JsonObject>()

    fun addSeries(id: Int, name: String, category: String) = json("""{"id": $id, "series_name": "$name",
        "game_category": "$category", "status": "active", "categories": []}""").also { series.add(it) }

    /** A category of [series]; [prizes] are (rank, prize), [ranks] (username, score), ranked in that order. */
    fun addCategory(series: JsonObject, id: Int, name: String, prizes: List<Pair<Int, String>>, ranks: List<Pair<String, Int>>) =
        JsonObject().apply {
            addProperty("id", "$id"); addProperty("series_id", series["id"].asString); addProperty("category_id", "$id")
            addProperty("max_rank", prizes.size); addProperty("status", "active"); addProperty("first_prize", prizes.firstOrNull()?.second)
            addProperty("prize_breakup", JsonArray().apply { prizes.forEach { (r, p) -> add(json("""{"rank": $r, "prize": "$p"}""")) } }.toString())
            add("series_leader_board_categories_template", json("""{"id": $id, "name": "$name", "image": "",
                "column_text": "Points", "info": "<ul><li>$name: the best ${prizes.size} win.</li></ul>"}"""))
            add("series_leader_boards_user_ranks", JsonArray())
            ranks.forEach { (user, score) -> addRank(this, user, score) }
            series.getAsJsonArray("categories").add(this)
        }

    /** Ranks [username] in [category] with [score]; every rank is worked out again from the scores. */
    fun addRank(category: JsonObject, username: String, score: Int) {
        val ranks = category.getAsJsonArray("series_leader_boards_user_ranks")
        ranks.add(json("""{"user_score": "$score", "user": {"id": "${username.hashCode()}", "username": "$username", "profile_pic": ""}}"""))
        val sorted = ranks.map { it.asJsonObject }.sortedByDescending { it["user_score"].asInt }
        ranks.removeAll { true }
        sorted.forEachIndexed { i, r -> r.addProperty("user_rank", i + 1); ranks.add(r) }
    }

    fun category(id: String?): JsonObject? =
        series.flatMap { it.getAsJsonArray("categories") }.map { it.asJsonObject }.firstOrNull { it["id"].asString == id }

    fun addPage(id: Int, slug: String, title: String, category: String?, contents: String) =
        json("""{"id": $id, "page_slug": "$slug", "title": "$title", "priority": $id, "contents": "$contents", "status": "active"}""")
            .apply { addProperty("category", category); pages.add(this) }

    fun addOffer(id: Int, title: String, short: String, details: String?) =
        json("""{"id": $id, "offer_img1": "offer$id.png", "title": "$title", "short_description": "$short"}""")
            .apply { addProperty("offer_details", details); offers.add(this) }

    /** [plain]: rule name -> points; [ranges]: rule name -> (minimum, from, to, bonus) rows. */
    fun addPoints(category: String, format: String, plain: List<Pair<String, Number>>, ranges: Map<String, List<List<String>>> = emptyMap()) {
        points[category to format] = JsonObject().apply {
            plain.forEach { (name, p) -> add(name.lowercase().replace(' ', '_'), JsonObject().apply { addProperty("name", name); addProperty("point", p) }) }
            ranges.forEach { (name, rows) ->
                add(name.lowercase().replace(' ', '_'), JsonObject().apply {
                    addProperty("name", name)
                    add("point", JsonObject().apply {
                        rows.forEachIndexed { i, (min, from, to, bonus) -> add("r$i", json("""{"minimum_value": "$min",
                            "attribute_range_from": "$from", "attribute_range_to": "$to", "bonus": "$bonus"}""")) }
                    })
                })
            }
        }
    }

    init {
        addSeries(1, "Cricket Series 2026", "Cricket").also { s ->
            addCategory(s, 11, "Top Scorer", listOf(1 to "₹5,000", 2 to "₹2,000", 3 to "₹1,000"),
                listOf("ace_captain" to 812, "spin_king" to 790, "boundary_bob" to 655))
            addCategory(s, 12, "Most Contests", listOf(1 to "₹1,000"), listOf("ace_captain" to 40))
        }
        addSeries(2, "Cricket Winter Cup", "Cricket")
        addSeries(3, "Football Series 2026", "Football").also { s ->
            addCategory(s, 31, "Golden Boot", listOf(1 to "₹3,000", 2 to "₹1,500"), listOf("striker_9" to 410, "keeper_1" to 380))
        }
        addPage(1, "about-us", "About Us", null, "<h1>About us</h1><p>A fantasy sports game.</p>")
        addPage(2, "terms-and-conditions", "Terms and Conditions", "Legal", "<h1>Terms</h1><p>Play fair.</p>")
        addPage(3, "privacy-policy", "Privacy Policy", "Legal", "<h1>Privacy</h1><p>Your data stays yours.</p>")
        addPage(4, "how-to-play", "How to Play", null, "<h1>How to play</h1><p>Pick 11 players.</p>")
        addPage(5, "amazon-withdraw-tnc", "Gift Card Terms", "Gift cards", "<p>Gift cards can't be returned.</p>")
        addOffer(1, "Welcome Bonus", "100% bonus on your first deposit", "<ul><li>Deposit at least ₹100.</li></ul>")
        addOffer(2, "Refer and Earn", "₹50 for every friend who joins", null)
        val batting = mapOf("Strike Rate" to listOf(listOf("Minimum 10 balls", "170", "above", "+6"), listOf("Minimum 10 balls", "150", "170", "+4")))
        val bowling = mapOf("Economy Rate" to listOf(listOf("Minimum 2 overs", "0", "5", "+6"), listOf("Minimum 2 overs", "5", "6", "+4")))
        mapOf("one-day" to 1, "t10" to 2, "t20" to 1, "test" to 1, "hundred" to 2).forEach { (format, x) ->
            addPoints("Cricket", format, listOf("Run" to 1 * x, "Boundary Bonus" to x, "Six Bonus" to 2 * x, "Wicket" to 25 * x, "Catch" to 8 * x),
                if (format == "test") emptyMap() else batting + bowling)
        }
        addPoints("Football", "football", listOf("Goal" to 40, "Assist" to 20, "Yellow Card" to -4),
            mapOf("Passes" to listOf(listOf("Minimum 55 minutes", "10", "20", "+2"))))
        addPoints("Kabaddi", "kabaddi", listOf("Raid Point" to 1, "Tackle Point" to 2, "Super Raid" to 3))
    }
}

private val moreStates = WeakHashMap<State, MoreState>()

/** Area L's part of the state. */
val State.more: MoreState get() = synchronized(moreStates) { moreStates.getOrPut(this) { MoreState() } }

/**
 * The user's matches: the seeded matches in which the user saved teams (TeamRoutes' state) or joined contests
 * (ContestRoutes' state), with "teams_count" and "contest_count" counting the user's own.
 */
fun Backend.myMatches(user: User, category: String?, matchState: String): List<JsonObject> = state.matches.filter { m ->
    m["state"].asString == matchState && (category.isNullOrEmpty() || m["game_category"].asString == category)
}.mapNotNull { m ->
    val id = m["id"].asString
    val teams = state.team.teams.count { it.userId == user.id && it.matchId == id }
    val contests = state.contests.all.count { c -> c.matchId == id && c.entries.any { it.user === user } }
    if (teams == 0 && contests == 0) null else m.deepCopy().apply { addProperty("teams_count", teams); addProperty("contest_count", contests) }
}

fun Backend.moreRoutes() {
    val more = state.more
    mapOf("my-upcoming-matches" to "upcoming", "my-live-matches" to "live", "my-complete-matches" to "completed").forEach { (path, s) ->
        route("GET", path) {
            val u = user ?: return@route fail("Please login again", 401)
            ok(myMatches(u, query("game_category"), s))
        }
    }

    route("POST", "series-leaderboard/user-list") {
        val offset = param("offset")?.toIntOrNull() ?: 0
        val limit = param("limit")?.toIntOrNull() ?: 10
        val rows = more.series.filter { it["game_category"].asString == param("game_category") }.drop(offset).take(limit)
            .map { s -> s.deepCopy().apply { remove("categories") } }
        ok(mapOf("count" to rows.size, "rows" to rows))
    }

    route("GET", "series-leaderboard/{id}") {
        val s = more.series.firstOrNull { it["id"].asString == path["id"] } ?: return@route fail("Series not found", 404)
        ok(mapOf("series_leader_board_categories" to s.getAsJsonArray("categories")))
    }

    route("POST", "series-leaderboard-get-myrank") {
        val u = user ?: return@route fail("Please login again", 401)
        val c = more.category(param("series_category_id")) ?: return@route fail("Category not found", 404)
        val mine = c.getAsJsonArray("series_leader_boards_user_ranks").map { it.asJsonObject }
            .firstOrNull { it["user"].asJsonObject["username"].asString == u.username }
        // not ranked yet: the user's row without a rank
        ok(mine ?: mapOf("user_score" to "0", "user" to mapOf("id" to "${u.username.hashCode()}", "username" to u.username)))
    }

    route("GET", "leadership-board") {
        // players by the contests they joined: all time, the last 30 days' matches, and one board per series
        val format = SimpleDateFormat("MMMMM dd, yyyy hh:mm:ss a", Locale.US)
        val monthAgo = System.currentTimeMillis() - 30L * 24 * 60 * 60_000
        fun board(name: String, matches: (JsonObject) -> Boolean): Map<String, Any> {
            val ids = state.matches.filter(matches).map { it["id"].asString }.toSet()
            val counts = state.contests.all.filter { it.matchId in ids }.flatMap { c -> c.entries.map { it.username }.distinct() }
                .groupingBy { it }.eachCount()
            val rows = counts.entries.sortedWith(compareBy({ -it.value }, { it.key })).take(10)
                .map { mapOf("username" to it.key, "profile_pic" to "", "participate_count" to it.value) }
            return mapOf("name" to name, "data" to rows)
        }
        val seasons = state.matches.map { it["season_name"].asString }.distinct()
        ok(mapOf("overalldata" to board("All Time") { true },
            "monthdata" to board("Last 30 Days") { format.parse(it["close_datetime"].asString)!!.time >= monthAgo },
            "seasondata" to seasons.map { s -> board(s) { it["season_name"].asString == s } }))
    }

    route("GET", "webinfo/contents") { ok(more.pages) }

    route("GET", "site-content") {
        more.pages.firstOrNull { it["page_slug"].asString == query("key") }?.let { ok(it) } ?: fail("No data found", 404)
    }

    route("GET", "css") {
        more.css[query("key")]?.let { ok(listOf(mapOf("content" to it))) } ?: fail("No CSS for ${query("key")}", 404)
    }

    route("GET", "offer/list") { ok(mapOf("offers" to more.offers)) }

    mapOf("match-format" to "Cricket", "match-football-format" to "Football", "kabaddi-match-format" to "Kabaddi",
        "nba-match-format" to "Basketball", "baseball-match-format" to "Baseball").forEach { (path, category) ->
        route("GET", path) {
            val format = query("format") ?: return@route fail("Enter a format")
            ok(more.points[category to format] ?: JsonObject())
        }
    }
}


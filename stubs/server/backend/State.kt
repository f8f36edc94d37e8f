// Part of the backend stand-in (see Backend.kt): its in-memory state and seed.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class User(
    val id: Int,
    var username: String,
    var email: String,
    var phone: String,
    var password: String,
) {
    var name: String? = null
    var balance: Double = 0.0
}

class State {
    val users = mutableListOf<User>()
    val tokens = HashMap<String, User>()

    /** The OTPs the stand-in sent, by phone or email: a test reads them here. */
    val otps = HashMap<String, String>()

    private var nextOtp = 1234

    /** What GET /app-text?key=... answers as "data", by key. */
    val appTexts = HashMap<String, JsonElement>()

    /** GET app-version.json: the versions the server announces (the app is 10061). */
    var appVersion: JsonObject = json("""{"android-version": 10061, "android-force-version": 10061,
        "android_link": "", "inAppUpdate": false}""")

    /**
     * The seed's matches, in MatchModel's JSON shape, plus "game_category" and "state" (upcoming, live or
     * completed) for the stand-in's own filtering.
     */
    val matches = mutableListOf<JsonObject>()

    fun match(id: Int): JsonObject? = matches.firstOrNull { it["id"].asString == id.toString() }

    private fun addMatch(id: Int, category: String, a: String, b: String, state: String, closeInMinutes: Long) {
        val close = SimpleDateFormat("MMMMM dd, yyyy hh:mm:ss a", Locale.US)
            .format(Date(System.currentTimeMillis() + closeInMinutes * 60_000))
        matches.add(json("""{"id": "$id", "game_category": "$category", "state": "$state",
            "short_name": "$a vs $b", "season_name": "$category Series 2026", "season_key": "s$category",
            "match_key": "m$id", "season_team_a_key": "${a.lowercase()}", "season_team_b_key": "${b.lowercase()}",
            "match_format": "t20", "close_datetime": "$close", "status": "$state", "contest_count": 3,
            "teams_count": 0, "win_amount": 10000, "twelfth_man": 1, "lineups_out": "0"}"""))
    }

    init {
        addMatch(1, "Cricket", "IND", "AUS", "upcoming", 120)
        addMatch(2, "Cricket", "ENG", "NZ", "upcoming", 24 * 60)
        addMatch(3, "Cricket", "PAK", "SA", "live", -30)
        addMatch(4, "Cricket", "BAN", "SL", "completed", -3 * 24 * 60)
        addMatch(5, "Football", "ARS", "CHE", "upcoming", 180)
        appTexts["sports-types"] = json("""{"types": [
          {"key": "Cricket", "position": 1, "scoreInfoTabName": "SCORECARD", "scoreInfoLink": "https://fantasy.example/game/scoreboard/cricket/",
           "rules": {"total_players": 11, "max_player_one_team": 7, "last_man_max_point": 9.0}},
          {"key": "Football", "position": 2, "scoreInfoTabName": "STATS", "scoreInfoLink": "https://fantasy.example/game/scoreboard/football/",
           "rules": {"total_players": 11, "max_player_one_team": 7, "last_man_max_point": 9.0}},
          {"key": "Kabaddi", "position": 3, "scoreInfoTabName": "STATS", "scoreInfoLink": "https://fantasy.example/game/scoreboard/kabaddi/",
           "rules": {"total_players": 7, "max_player_one_team": 5, "last_man_max_point": 9.0}}]}""")
    }

    fun newToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user }

    fun sendOtp(to: String): String = (nextOtp++ % 9000 + 1000).toString().also { otps[to] = it }

    fun findUser(login: String): User? =
        users.firstOrNull { it.email.equals(login, true) || it.phone == login || it.username.equals(login, true) }

    fun addUser(username: String, email: String, phone: String, password: String): User =
        User(users.size + 1, username, email, phone, password).also { users.add(it) }
}

fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

// Part of the backend stand-in (see Backend.kt): its in-memory state and seed.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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

    init {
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

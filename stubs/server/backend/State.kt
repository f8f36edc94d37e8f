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

    // profile (ProfileRoutes.kt): balance is the deposited cash; winnings (withdrawable) and bonus apart
    var winnings: Double = 0.0
    var bonus: Double = 0.0
    var dob: String? = null
    var gender: String? = null
    var address: String? = null
    var pin: String? = null
    var country: Int? = null
    var state: Int? = null
    var city: Int? = null
    var emailVerified = false
    var phoneVerified = false
    var referCode: String = "REF$id"

    /** Uploaded documents by type ("profile-pic", "pan", ...): the stored path the app registered. */
    val documents = HashMap<String, String>()
}

class State {
    val users = mutableListOf<User>()
    val tokens = HashMap<String, User>()

    /** The OTPs the stand-in sent, by phone or email: a test reads them here. */
    val otps = HashMap<String, String>()

    /** Sign-in providers' tokens and login rules (AuthRoutes.kt). */
    val auth = AuthState()

    private var nextOtp = 1234

    /**
     * Every user's passbook, oldest first: rows in the app's Transaction JSON (id, amount, bonus, cash,
     * activity_date yyyy-MM-dd'T'HH:mm:ss, order_status, particular, total_bonus, total_cash,
     * transaction_type, type "Cr"|"Dr") plus "user_id". Add rows with State.addPassbook (ProfileRoutes.kt);
     * a pending withdrawal is a row with transaction_type "Withdraw" and order_status "Pending".
     */
    val passbook = mutableListOf<JsonObject>()

    /** Files the app PUT to the stand-in's upload URLs, by stored path. */
    val uploads = HashMap<String, ByteArray>()

    /** What GET /app-text?key=... answers as "data", by key. */
    val appTexts = HashMap<String, JsonElement>()

    /** Banners and notifications (HomeRoutes.kt). */
    val home = HomeState()

    /** Contests of the seeded matches, their entries, private contests (ContestRoutes.kt). */
    val contests by lazy { Contests(this) }

    /** Deposits, withdrawals, bank accounts, KYC reviews and crypto wallets (WalletRoutes.kt). */
    val wallet by lazy { WalletState(this) }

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
            "teams_count": 0, "win_amount": ${if (state == "completed") 250 else 0}, "twelfth_man": 1, "lineups_out": "0"}"""))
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

    fun sendOtp(to: String): String = (nextOtp++ % 900000 + 100000).toString().also { otps[to] = it }

    fun findUser(login: String): User? =
        users.firstOrNull { it.email.equals(login, true) || it.phone == login || it.username.equals(login, true) }

    fun addUser(username: String, email: String, phone: String, password: String): User =
        User(users.size + 1, username, email, phone, password).also { users.add(it) }
}

fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

// Part of the backend stand-in (see Backend.kt): the home area's endpoints (upcoming matches, banners,
// notifications, streamed matches) and their seed.
package backend

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The home area's state: banners by place and the notifications the users get. */
class HomeState {
    /** Banners in the app's BannerModel JSON (id, description, type, link, screen, slider_img) plus "place". */
    val banners = mutableListOf<JsonObject>()

    /** Notifications, newest first, in the app's Notification JSON (title, message, created_at, status 1 = read). */
    val notifications = mutableListOf<JsonObject>()

    /** While true the notifications service is down (503): the app's retry path. */
    var notificationsDown = false

    fun addBanner(place: String, type: String, screen: String?, description: String, link: String? = null) =
        json("""{"id": ${banners.size + 1}, "type": "$type", "description": "$description", "slider_img": "banner${banners.size + 1}.png"}""")
            .apply { addProperty("screen", screen); addProperty("link", link); addProperty("place", place); banners.add(this) }

    /** A new notification, on top of the list. */
    fun addNotification(title: String, message: String, minutesAgo: Long = 0, read: Boolean = false) =
        json("""{"title": "$title", "message": "$message", "status": ${if (read) 1 else 0}}""").apply {
            addProperty("created_at", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                .format(Date(System.currentTimeMillis() - minutesAgo * 60_000)))
            notifications.add(0, this)
        }

    init {
        addBanner("home", "Screen", "deposit", "<b>Deposit</b> and play the big leagues")
        addBanner("home", "Screen", "share", "Invite friends and earn a bonus")
        addBanner("home", "Link", null, "Read the rules", "https://fantasy.example/rules")
        addNotification("Bonus", "You got a bonus", 5 * 24 * 60, read = true)
        addNotification("Welcome", "Your account is ready", 60)
        addNotification("Match reminder", "IND vs AUS closes soon", 30)
    }
}

fun Backend.homeRoutes() {
    val home = state.home
    // the seed's matches: live and completed ones are streamed; upcoming ones have contests open
    state.matches.forEach { m ->
        if (m["state"].asString != "upcoming") m.addProperty("stream_url", "https://youtu.be/streamId%03d".format(m["id"].asInt))
        if (!m.has("contest_size")) m.addProperty("contest_size", m["contest_count"].asInt)
    }
    state.appTexts["stream-button"] = JsonObject().apply { addProperty("status", 1) }

    route("GET", "upcoming-matches") {
        ok(state.matches.filter { it["state"].asString == "upcoming" && it["game_category"].asString == query("game_category") })
    }
    route("GET", "mobile-sliders") { ok(home.banners.filter { it["place"].asString == query("place") }) }
    // MATCH_STATUS "Live" or "Complete", paged by limit/offset
    route("GET", "streamed-matches/{status}") {
        val wanted = if (path["status"] == "Live") "live" else "completed"
        ok(state.matches.filter { it["state"].asString == wanted }
            .drop(query("offset")!!.toInt()).take(query("limit")!!.toInt()))
    }
    route("GET", "notifications/unread-count") {
        user ?: return@route fail("Please login again", 401)
        ok(mapOf("unread_count" to home.notifications.count { it["status"].asInt == 0 }))
    }
    // one page of notifications; the page read is marked read
    route("POST", "notifications") {
        user ?: return@route fail("Please login again", 401)
        if (home.notificationsDown) return@route fail("Notifications are unavailable, try again", 503)
        val page = home.notifications.drop(param("offset")!!.toInt()).take(param("limit")!!.toInt()).map { it.deepCopy() }
        home.notifications.drop(param("offset")!!.toInt()).take(page.size).forEach { it.addProperty("status", 1) }
        ok(page)
    }
}

// Part of the backend stand-in (see Backend.kt): the profile area's endpoints (profile, dashboard, password,
// passbook, pending withdrawals, document uploads).
package backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The user as myprofile lists it (the app's profile.User JSON). */
fun User.profileJson(): JsonObject = JsonObject().apply {
    addProperty("id", id); addProperty("username", username); addProperty("name", name)
    addProperty("email", email); addProperty("phone", phone)
    addProperty("email_verify", if (emailVerified) "1" else "0"); addProperty("phone_verify", if (phoneVerified) "1" else "0")
    addProperty("dob", dob); addProperty("gender", gender); addProperty("address", address); addProperty("pin", pin)
    addProperty("country", country); addProperty("state", state); addProperty("city", city)
}

/**
 * Adds a passbook row for [user] and returns it: [amount] the cash part, [bonus] the bonus part, [credit] "Cr"
 * or "Dr"; the running totals are the user's balances at the time (update them before calling).
 */
fun State.addPassbook(user: User, transactionType: String, particular: String, amount: Double, bonus: Double = 0.0,
                      credit: Boolean, status: String = "Success"): JsonObject = JsonObject().apply {
    addProperty("id", passbook.size + 1); addProperty("user_id", user.id)
    addProperty("amount", amount); addProperty("bonus", bonus); addProperty("cash", amount.toString())
    addProperty("activity_date", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date()))
    addProperty("order_status", status); addProperty("particular", particular)
    addProperty("total_bonus", user.bonus.toString()); addProperty("total_cash", (user.balance + user.winnings).toString())
    addProperty("transaction_type", transactionType); addProperty("type", if (credit) "Cr" else "Dr")
    passbook.add(this)
}

private fun Req.me(): User = user ?: throw IllegalStateException("Please login again")

private fun State.rows(user: User) = passbook.filter { it["user_id"].asInt == user.id }

fun Backend.profileRoutes() {
    route("POST", "edit-profile") {
        val u = me()
        val name = param("user_name")?.trim()
        if (name.isNullOrEmpty()) return@route fail("Name is required")
        if (param("pin")?.all { it.isDigit() } == false) return@route fail("Invalid pin code")
        u.name = name
        u.dob = param("dob")?.takeIf { it.isNotEmpty() }
        u.gender = param("gender")?.takeIf { it.isNotEmpty() }
        u.address = param("my_address")
        u.pin = param("pin")
        u.country = param("country")?.toIntOrNull()?.takeIf { it > 0 }
        u.state = param("state")?.toIntOrNull()?.takeIf { it > 0 }
        u.city = param("city")?.toIntOrNull()?.takeIf { it > 0 }
        ok(null, "Profile updated successfully")
    }

    route("GET", "user-dashboard") {
        val u = me()
        val rows = state.rows(u)
        val data = JsonObject().apply {
            addProperty("name", u.name ?: u.username); addProperty("phone", u.phone)
            u.documents["profile-pic"]?.let { addProperty("profile_pic", "${url}uploads/$it") }
            addProperty("current_bonus", u.bonus.toString()); addProperty("deposits", u.balance.toString())
            addProperty("winnings", u.winnings.toString()); addProperty("current_cash", (u.balance + u.winnings).toString())
            addProperty("my_refer_code", u.referCode)
            addProperty("total_contest", rows.count { it["transaction_type"].asString == "Play" })
            addProperty("total_win", rows.filter { it["transaction_type"].asString == "Winning" }.sumOf { it["amount"].asDouble }.toString())
        }
        ok(listOf(data))
    }

    route("POST", "change-current-password") {
        val u = me()
        val password = param("password") ?: ""
        when {
            param("current_password") != u.password -> fail("Current password is incorrect")
            password.length < 6 -> fail("Password must be at least 6 characters")
            password != param("confirm_password") -> fail("Passwords do not match")
            else -> { u.password = password; ok(null, "Password changed successfully") }
        }
    }

    // newest first, [offset, offset + limit); type All, Cash (a cash part) or Bonus (a bonus part)
    route("POST", "my-passbook-v2") {
        val u = me()
        val rows = state.rows(u).reversed().filter {
            when (param("type")) {
                "Cash" -> it["amount"].asDouble != 0.0
                "Bonus" -> it["bonus"].asDouble != 0.0
                else -> true
            }
        }
        val offset = query("offset")?.toIntOrNull() ?: 0
        val limit = query("limit")?.toIntOrNull() ?: 20
        ok(rows.drop(offset).take(limit))
    }

    route("GET", "my-pending-withdrawals") {
        val row = state.rows(me()).lastOrNull { it["transaction_type"].asString == "Withdraw" && it["order_status"].asString == "Pending" }
        ok(row?.let { JsonObject().apply { add("id", it["id"]); add("amount", it["amount"]) } } ?: JsonObject())
    }

    route("POST", "cancel-withdrawal") {
        val u = me()
        val row = state.rows(u).firstOrNull { it["id"].asString == param("passbook_id") && it["transaction_type"].asString == "Withdraw" }
        if (row == null || row["order_status"].asString != "Pending") return@route fail("No pending withdrawal request")
        row.addProperty("order_status", "Cancel")
        u.winnings += row["amount"].asDouble
        ok(null, "Withdrawal request cancelled")
    }

    // document uploads: ask for a URL, PUT the file there, then register the stored path for the type
    route("POST", "pre-signed-url/{doc}") {
        val u = me()
        val file = param("sFileName")
        if (file.isNullOrEmpty() || param("sContentType")?.startsWith("image/") != true) return@route fail("Invalid Image")
        val stored = "${path["doc"]}/${u.id}/$file"
        ok(JsonObject().apply { addProperty("sUrl", "${url}uploads/$stored"); addProperty("sPath", stored) })
    }
    route("PUT", "uploads/{doc}/{user}/{file}") {
        state.uploads["${path["doc"]}/${path["user"]}/${path["file"]}"] = raw.body.readByteArray()
        ok()
    }
    route("GET", "uploads/{doc}/{user}/{file}") {
        state.uploads["${path["doc"]}/${path["user"]}/${path["file"]}"]
            ?.let { MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(it)) } ?: fail("Not found", 404)
    }
    route("PUT", "image-path/{doc}") {
        val u = me()
        val stored = param("sPath")
        if (stored == null || !state.uploads.containsKey(stored)) return@route fail("Upload the file first")
        u.documents[path["doc"]!!] = stored
        state.wallet.documentStored(u, path["doc"]!!, param("sPancardNo") ?: param("sIdProofNo"))
        ok(null, "Uploaded successfully")
    }
}

/*
 * Builds CleverTap event and profile maps from app data and pushes them through one CleverTapAPI
 * instance. Most events add the user id, read from UserPreferences at call time. Profile pushes
 * resolve country, city and state names through CountryHelper and normalise phone numbers with
 * formatPhone. initCleverTap turns on network reporting and registers the notification channel.
 * The two withdrawal events reduce internal mode strings to three short labels.
 */
package app.analytics

import android.app.NotificationManager
import android.content.Context
import app.wickets.ui.UserPreferences
import com.abilitygames.elevenwicktes.R
import com.clevertap.android.sdk.CleverTapAPI
import com.mellaria.helper.CountryHelper
import java.text.SimpleDateFormat
import java.util.Locale

class CleverTapEventTracker(private val cleverTapApi: CleverTapAPI, val preferences: UserPreferences, private val countryHelper: CountryHelper) {
    /** Enables device network reporting and creates the app's notification channel. */
    fun initCleverTap(context: Context) {
        cleverTapApi.enableDeviceNetworkInfoReporting(true)
        CleverTapAPI.createNotificationChannel(
            context, "11wickets", context.getString(R.string.notification_channel_name),
            context.getString(R.string.notification_channel_description), NotificationManager.IMPORTANCE_DEFAULT, true
        )
    }

    /**
     * With no properties, the single-argument SDK overload is used, so a null map never reaches
     * the SDK.
     */
    fun pushEvent(eventName: String, properties: Map<String, Any?>? = null) {
        if (properties == null) cleverTapApi.pushEvent(eventName) else cleverTapApi.pushEvent(eventName, properties)
    }

    /**
     * A null fee, team count or entry limit is sent as a null property value.
     */
    fun trackSelectLeague(leagueId: String, matchId: String, entryFee: Double?, totalTeam: Int?, maxEntry: Int?) {
        pushEvent("League Selected", mapOf(
            "User id" to preferences.getUserId(), "Match id" to matchId, "League id" to leagueId,
            "Entry fee" to entryFee, "Total team" to totalTeam, "Max entry" to maxEntry
        ))
    }

    fun cryptoLinkedWalletsEvent(walletType: String) {
        pushEvent("Crypto linked wallets", mapOf("User id" to preferences.getUserId(), "Wallet type" to walletType))
    }

    /**
     * A null amount is passed through as a null property value.
     */
    fun deposit(amount: Float?, promoCode: String, paymentType: String) {
        pushEvent("Deposit initiated", mapOf(
            "User id" to preferences.getUserId(), "Amount" to amount, "Promo code" to promoCode, "Payment type" to paymentType
        ))
    }

    /**
     * Adds +91 only to non-blank numbers that lack it. "12345" becomes "+9112345", "+9112345"
     * stays as it is, and a blank or null value comes back unchanged.
     */
    fun formatPhone(phone: String?): String? {
        return phone?.takeIf { it.isNotBlank() && !it.startsWith("+91") }?.let { "+91$it" } ?: phone
    }

    fun trackLeagueJoined(
        matchId: String,
        leagueId: String,
        entryFee: Double?,
        totalTeam: Int?,
        totalTeamJoined: Int?
    ) {
        // League type is "paid" only when the fee is above zero. A null fee counts as 0.0, so it
        // is reported as "free".
        val eventProperties = mapOf(
            "User id" to preferences.getUserId(),
            "Match id" to matchId,
            "League id" to leagueId,
            "League type" to if ((entryFee ?: 0.0) > 0) "paid" else "free",
            "Entry fee" to entryFee,
            "Total team" to totalTeam,
            "Total team joined" to totalTeamJoined
        )
        // Calls the SDK directly instead of pushEvent, which has the same effect because this map
        // is never null.
        cleverTapApi.pushEvent("League Joined", eventProperties)
    }

    fun onUserLogin(name: String?, email: String?, phone: String?) {
        // The phone is normalised with formatPhone, and a null result becomes an empty string.
        // Name and email may still be null.
        val profilePacket = mapOf(
            "Name" to name,
            "Identity" to preferences.getUserId(),
            "Email" to email,
            "Phone" to formatPhone(phone).orEmpty()
        )
        cleverTapApi.onUserLogin(profilePacket)
    }

    fun pushUserProfile(
        username: String,
        name: String?,
        phone: String,
        gender: String?,
        dob: String?,
        countryId: Int?,
        cityId: Int?,
        stateId: Int?,
        photo: String?,
        email: String,
        totalGamesPlayed: Int?,
        totalLeaguesPlayed: Int?,
        depositAmount: Float?,
        moneyEarned: Float?
    ) {
        // A blank or null name falls back to the username. Gender keeps only its first character,
        // uppercased, so "male" gives "M" and null or empty gives "". DOB is parsed as yyyy-MM-dd
        // into a Date, and a null or unparseable value yields null instead of throwing. A null
        // country, city or state id gives "" without calling CountryHelper. Null game, league,
        // deposit and earnings totals default to 0.
        val profilePacket = mapOf(
            "Identity" to preferences.getUserId(),
            "Username" to username,
            "Name" to (if (name.isNullOrBlank()) username else name),
            "Phone" to formatPhone(phone),
            "Gender" to ((gender ?: "").firstOrNull()?.uppercaseChar()?.toString() ?: ""),
            "DOB" to dob?.run { runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this) }.getOrNull() },
            "Country" to if (countryId == null) "" else countryHelper.getCountryName(countryId),
            "City" to if (cityId == null) "" else countryHelper.getCityName(cityId),
            "State" to if (stateId == null) "" else countryHelper.getStateName(stateId),
            "Photo" to photo,
            "AppVersion" to "2.29",
            "Platform" to "Android",
            "Email" to email,
            "MSG-email" to true,
            "MSG-push" to true,
            "MSG-sms" to true,
            "MSG-whatsapp" to false,
            "Total games played" to (totalGamesPlayed ?: 0),
            "Total leagues played" to (totalLeaguesPlayed ?: 0),
            "Total deposit amount" to (depositAmount ?: 0),
            "Total money earned" to (moneyEarned ?: 0)
        )
        cleverTapApi.pushProfile(profilePacket)
    }

    fun trackWithdrawalInitiated(amount: Float?, withdrawalMode: String) {
        // Standard and instant mode strings collapse to the same label. For example, both
        // "bank-withdrawal" and "instant-bank-withdrawal" give "bank". Any unlisted mode gives an
        // empty string.
        val eventProperties = mapOf(
            "User id" to preferences.getUserId(),
            "Amount" to amount,
            "Withdraw mode" to when(withdrawalMode){
                "paytm-withdrawal" -> "paytm"
                "amazon-pay-withdrawal" -> "amazon"
                "bank-withdrawal" -> "bank"
                "instance-paytm-withdrawal" -> "paytm"
                "instance-amazon-pay-withdrawal" -> "amazon"
                "instant-bank-withdrawal" -> "bank"
                else -> ""
            }
        )
        cleverTapApi.pushEvent("Money withdrawal initiated", eventProperties)
    }

    fun trackWithdrawalSuccess(amount: Float?, withdrawalMode: String) {
        // Uses the same mode mapping as trackWithdrawalInitiated, so a new mode must be added to
        // both to get a label in each event.
        val eventProperties = mapOf(
            "User id" to preferences.getUserId(),
            "Amount" to amount,
            "Withdraw mode" to when(withdrawalMode){
                "paytm-withdrawal" -> "paytm"
                "amazon-pay-withdrawal" -> "amazon"
                "bank-withdrawal" -> "bank"
                "instance-paytm-withdrawal" -> "paytm"
                "instance-amazon-pay-withdrawal" -> "amazon"
                "instant-bank-withdrawal" -> "bank"
                else -> ""
            }
        )
        cleverTapApi.pushEvent("Money withdrawal request success", eventProperties)
    }
}

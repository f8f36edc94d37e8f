package app.analytics

import a2.i.n.d
import app.wickets.ui.UserPreferences
import com.mellaria.helper.CountryHelper
import k.g.a.a.a1.e
import k.g.a.a.a1.f
import k.g.a.a.i0
import k.g.a.a.p

class CleverTapEventTracker(private val cleverTapApi: p, private val preferences: UserPreferences, private val countryHelper: CountryHelper) {
    fun formatPhone(phone: String?): String? {
        // Blank or already "+91"-prefixed numbers pass through unchanged; "9876543210" becomes
        // "+919876543210".
        return phone?.takeIf { it.isNotBlank() && !it.startsWith("+91") }?.let { "+91$it" } ?: phone
    }

    fun trackLeagueJoined(
        matchId: String,
        leagueId: String,
        entryFee: Double?,
        totalTeam: Int?,
        totalTeamJoined: Int?
    ) {
        val eventProperties = mapOf(
            "User id" to preferences.getUserId(),
            "Match id" to matchId,
            "League id" to leagueId,
            "League type" to if ((entryFee ?: 0.0) > 0) "paid" else "free",
            "Entry fee" to entryFee,
            "Total team" to totalTeam,
            "Total team joined" to totalTeamJoined
        )
        cleverTapApi.s("League Joined", eventProperties)
    }

    fun onUserLogin(name: String?, email: String?, phone: String?) {
        val profilePacket = mapOf(
            "Name" to name,
            "Identity" to preferences.getUserId(),
            "Email" to email,
            "Phone" to formatPhone(phone).orEmpty()
        )
        val loginController = cleverTapApi.b_3.i
        // Only logs the warning; login still proceeds with the profile below.
        if (loginController.f.p_2) {
            i0.g("CLEVERTAP_USE_CUSTOM_ID has been specified in the AndroidManifest.xml Please call onUserlogin() and pass a custom CleverTap ID")
        }
        try {
            // Without a current device id nothing is sent.
            val currentDeviceId = loginController.k_3.j() ?: return
            val guidLookup = f(loginController.g, loginController.f, loginController.k_3)
            val identityKeys = d.Z(loginController.g, loginController.f, loginController.k_3, loginController.o)
            var hasIdentifier = false
            // Any non-empty identity key marks the profile as identified; a cached GUID match ends the search
            for (key in profilePacket.keys) {
                val value = profilePacket[key]
                if (identityKeys.a(key)) {
                    try {
                        val identifier = value?.toString()
                        if (identifier == null || identifier.length <= 0) {
                            continue
                        }
                        try {
                            // A cached GUID found for this identity ends the loop; lookup errors
                            // fall through and still mark the profile identified.
                            loginController.a_5 = guidLookup.e(key, identifier)
                            if (loginController.a_5 != null) {
                                hasIdentifier = true
                                break
                            }
                        } catch (ignored: Throwable) {
                        }
                    } catch (ignored: Throwable) {
                        continue
                    }
                    hasIdentifier = true
                }
            }
            // With no usable identifier, or per guidLookup.f(), the profile is pushed onto the
            // current user instead of switching.
            if (!loginController.k_3.p() && (!hasIdentifier || guidLookup.f())) {
                loginController.f.b().e(
                    loginController.f.a_5,
                    "onUserLogin: no identifier provided or device is anonymous, pushing on current user profile"
                )
                loginController.b.n(profilePacket)
                return
            }
            // A cached GUID equal to the device id means the same user, so no reset is queued.
            if (loginController.a_5 != null && loginController.a_5 == currentDeviceId) {
                loginController.f.b().e(
                    loginController.f.a_5,
                    "onUserLogin: " + profilePacket.toString() + " maps to current device id " + currentDeviceId +
                        " pushing on current profile"
                )
                loginController.b.n(profilePacket)
                return
            }
            val profileText = profilePacket.toString()
            var alreadyProcessing = false
            // The profile text acts as a guard against queuing the same login twice while one is
            // in progress.
            synchronized(e.q) {
                if (loginController.p != null && loginController.p == profileText) {
                    alreadyProcessing = true
                }
            }
            if (alreadyProcessing) {
                loginController.f.b().e(loginController.f.a_5, "Already processing onUserLogin for " + profileText)
                return
            }
            // The check and this write take the lock separately, so two calls arriving together
            // can both pass the check.
            synchronized(e.q) {
                loginController.p = profileText
            }
            loginController.f.b().n(
                loginController.f.a_5,
                "onUserLogin: queuing reset profile for " + profileText + " with Cached GUID " +
                    (loginController.a_5 ?: "NULL")
            )
            // Queues the profile switch with the cached GUID, which may be null.
            loginController.c(profilePacket, loginController.a_5, null)
        } catch (t: Throwable) {
            loginController.f.b().o(loginController.f.a_5, "onUserLogin failed", t)
        }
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
        val profilePacket = mapOf(
            "Identity" to preferences.getUserId(),
            "Username" to username,
            "Name" to (if (name.isNullOrBlank()) username else name),
            "Phone" to formatPhone(phone),
            "Gender" to ((gender ?: "").firstOrNull()?.uppercaseChar()?.toString() ?: ""),
            "DOB" to dob?.run { runCatching { d.I(this, "yyyy-MM-dd") }.getOrNull() },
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
        cleverTapApi.b_3.d.n(profilePacket)
    }

    fun trackWithdrawalInitiated(amount: Float?, withdrawalMode: String) {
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
        cleverTapApi.s("Money withdrawal initiated", eventProperties)
    }

    fun trackWithdrawalSuccess(amount: Float?, withdrawalMode: String) {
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
        cleverTapApi.s("Money withdrawal request success", eventProperties)
    }
}

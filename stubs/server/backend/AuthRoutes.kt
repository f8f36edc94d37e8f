// Part of the backend stand-in (see Backend.kt): sign-up, login, OTPs, social login, password reset
// (EntryModule, ProfileModule.verifyOTP) and GET myprofile, the profile a login fetches (User.profileJson).
package backend

/** What the sign-in services (Google, Facebook) would tell the server, and accounts' login rules. */
class AuthState {
    /** Tokens the sign-in providers issued, with the e-mail each names: a test puts them here. */
    val socialTokens = HashMap<String, String>()

    /** Accounts whose login asks for an OTP after the password (login/v2 answers otp_sent). */
    val otpLogin = mutableSetOf<User>()
}

fun Backend.authRoutes() {
    val auth = state.auth

    // the sign-up form's check: username, e-mail and mobile still free, a referral code is a user's
    fun Req.signUpError(): String? {
        val username = param("username").orEmpty()
        val email = param("email").orEmpty()
        val phone = param("phone").orEmpty()
        val refer = param("refer_code").orEmpty()
        return when {
            state.users.any { it.username.equals(username, true) } -> "Username already taken"
            email.isNotEmpty() && state.users.any { it.email.equals(email, true) } -> "Email already registered"
            state.users.any { it.phone == phone } -> "Mobile number already registered"
            refer.isNotEmpty() && state.users.none { it.referCode.equals(refer, true) } -> "Invalid referral code"
            else -> null
        }
    }

    route("POST", "email-phone-exists") { signUpError()?.let { fail(it) } ?: ok(message = "Available") }

    route("POST", "send-otp/v3") {
        val to = param("phone").orEmpty()
        val type = param("type").orEmpty()
        when {
            raw.getHeader("captcha-token").isNullOrBlank() -> fail("Captcha verification failed")
            to.isEmpty() -> fail("Enter your email or mobile number")
            type in listOf("forgot", "login") && state.findUser(to) == null -> fail("No account found with $to")
            // change (profile): the new address must be free
            type == "change" && state.findUser(to).let { it != null && it != user } -> fail("$to is already registered")
            else -> { state.sendOtp(to); ok(message = "OTP sent") }
        }
    }

    route("POST", "verify-otp/v2") {
        val to = param("phone").orEmpty()
        if (state.otps[to] == null || state.otps[to] != param("phone_otp")) return@route fail("Invalid OTP")
        when (param("type")) {
            // login: the OTP is used up and the login finishes
            "login" -> {
                val user = state.findUser(to) ?: return@route fail("No account found with $to")
                state.otps.remove(to)
                ok(mapOf("api_token" to state.newToken(user)), "OTP verified")
            }
            // change (profile): the logged-in user's email or mobile becomes the verified one
            "change" -> {
                val user = user ?: return@route fail("Unauthorized", 401)
                state.otps.remove(to)
                if ('@' in to) { user.email = to; user.emailVerified = true } else { user.phone = to; user.phoneVerified = true }
                ok(message = "OTP verified")
            }
            // register / forgot: the OTP stays for the register / reset-password call that follows
            else -> ok(mapOf("json" to mapOf("type" to "success", "message" to "OTP verified")), "OTP verified")
        }
    }

    route("POST", "register") {
        val phone = param("phone").orEmpty()
        val password = param("password").orEmpty()
        signUpError()?.let { return@route fail(it) }
        if (state.otps[phone] == null || state.otps[phone] != param("phone_code")) return@route fail("Invalid OTP")
        if (password.length < 6) return@route fail("Password too short")
        state.otps.remove(phone)
        val user = state.addUser(param("username").orEmpty(), param("email").orEmpty(), phone, password)
        user.phoneVerified = true
        ok(mapOf("api_token" to state.newToken(user), "user_id" to user.id), "Registered")
    }

    route("POST", "login/v2") {
        val login = param("phone").orEmpty()
        val user = state.findUser(login) ?: return@route fail("No account found with $login")
        when {
            user.password != param("password") -> fail("Incorrect password")
            user in auth.otpLogin -> { state.sendOtp(login); ok(mapOf("otp_sent" to true), "OTP sent") }
            else -> ok(mapOf("otp_sent" to false, "api_token" to state.newToken(user)), "Logged in")
        }
    }

    route("POST", "reset-password/v2") {
        val to = param("phone").orEmpty()
        val user = state.findUser(to) ?: return@route fail("No account found with $to")
        if (state.otps[to] == null || state.otps[to] != param("otp")) return@route fail("Invalid OTP")
        state.otps.remove(to)
        user.password = param("password").orEmpty()
        ok(message = "Password updated")
    }

    // the token names an account through its provider; an unknown account is told to sign up
    route("POST", "social-register/v2") {
        val email = auth.socialTokens[param("social_token").orEmpty()]
            ?: return@route fail("Could not verify your ${param("login_with")} account")
        val user = state.findUser(email) ?: return@route fail("No account with $email: please sign up")
        ok(mapOf("api_token" to state.newToken(user), "otp_sent" to false), "Logged in")
    }

    route("GET", "myprofile") {
        val user = user ?: return@route fail("Unauthorized", 401)
        ok(mapOf("users" to listOf(user.profileJson())))
    }
}

/*
 * Runs the login screen: it takes email or phone and password, or a Google or Facebook account,
 * and carries the user through to the home screen. loadData must run first, because it creates the
 * presenter, connects the inputs and sets up each sign-in client its build flag allows. Password
 * login lands in onLoginSuccess and social login in onSocialVerified; each either opens the OTP
 * screen or calls loginWithToken, which saves the token and fetches the profile. onProfileLoaded
 * stores the user fields, sends the analytics and goes home. signUpRequest and socialLogin hold
 * state between these steps.
 */
package app.auth.forgotpassword

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.login.response.ResLoginSuccess
import com.mellaria.api.model.login.response.ResSendOtpSuccess
import com.mellaria.api.model.login.response.ResVerifyEmailNumber
import com.mellaria.api.model.profile.response.ResProfile
import com.mellaria.api.model.profile.response.ResSocialVerify
import com.mellaria.api.model.sign_up.request.ReqUserSignUpModel
import com.mellaria.helper.EditTextLayout
import com.mellaria.helper.custom.CustomEntryToolbar
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.singular.sdk.Singular
import app.auth.presenter.LoginPresenter
import app.auth.view.LoginView
import app.base.BaseAct
import app.base.BaseFragment2
import app.analytics.CleverTapEventTracker
import app.game.BuildConfig
import app.game.GameTabRegistry.LoginProvider
import app.signup.password.SignUpFragment
import app.util.AppHelpers
import java.util.Locale
import org.json.JSONObject
import org.koin.android.ext.android.inject
import unnamed.LoginClickListener

class LoginFragment : BaseFragment2(), EditTextLayout.StateChangedListener, LoginView {

    private val tag = LoginFragment::class.java.simpleName
    /**
     * Matched in onActivityResult to tell the Google sign-in result apart from the other activity
     * results.
     */
    var googleSignInRequestCode = 1001
    private var googleSignInTag = "GOOGLE_SIGNIN"
    var facebookSignInTag = "FB_SIGNIN"
    lateinit var loginModel: LoginPresenter
    lateinit var callbackManager: CallbackManager
    lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var googleSignInOptions: GoogleSignInOptions
    /**
     * Filled by verifySocialLogin, read by onSocialVerified for the OTP email and by
     * onProfileLoaded for the login type, and handed whole to SignUpFragment.
     */
    private var signUpRequest = ReqUserSignUpModel()

    /**
     * Resolved lazily through Koin; it receives every analytics event and the profile push this
     * screen sends.
     */
    private val viewModel: CleverTapEventTracker by inject()

    /**
     * The presenter is created before anything else, because loginWithToken and verifySocialLogin
     * reach the server through loginModel.apiManager. Each clickable view gets its own
     * LoginClickListener index together with this fragment.
     */
    override fun loadData() {
        viewModel.pushEvent("Login initiated")
        loginModel = LoginPresenter(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_sign_up)
            .setOnClickListener(LoginClickListener(0, this))
        view!!.findViewById<TextView>(R.id.btn_login).setOnClickListener(LoginClickListener(1, this))
        view!!.findViewById<TextView>(R.id.tv_forget_password)
            .setOnClickListener(LoginClickListener(2, this))
        view!!.findViewById<RelativeLayout>(R.id.rl_google_login)
            .setOnClickListener(LoginClickListener(3, this))
        view!!.findViewById<RelativeLayout>(R.id.rl_fb_login)
            .setOnClickListener(LoginClickListener(4, this))

        // The language button is shown and wired only when the localization flag is set; its
        // result comes back through onActivityResult.
        if (BuildConfig.HAS_FEATURE_LOCALIZATION) {
            view!!.findViewById<CustomEntryToolbar>(R.id.header)
                .findViewById<ImageButton>(R.id.btn_change_language).visibility = View.VISIBLE

            view!!.findViewById<CustomEntryToolbar>(R.id.header)
                .findViewById<ImageButton>(R.id.btn_change_language)
                .setOnClickListener(LoginClickListener(5, this))
        }



        // Both fields report to onStateChanged, which recomputes whether the login button is
        // enabled.
        view!!.findViewById<com.mellaria.helper.EditTextLayout>(R.id.edt_login_email)
            .setOnStateChangedListener(this)
        view!!.findViewById<com.mellaria.helper.EditTextLayout>(
            R.id.edt_login_password
        )
                .setOnStateChangedListener(this)


        // With the flag off, mGoogleSignInClient is never initialized.
        if (BuildConfig.HAS_FEATURE_GOOGLE_LOGIN) {
            googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

            mGoogleSignInClient = GoogleSignIn.getClient(context!!, googleSignInOptions)
        }

        // The Facebook result is delivered through the last branch of onActivityResult, which
        // passes it on to callbackManager.
        if (BuildConfig.HAS_FEATURE_FACEBOOK_LOGIN) {
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(
                callbackManager,
                FacebookLoginCallback(this@LoginFragment)
            )
        }

        // Signs out any existing Facebook and Google session when the screen loads.
        disableExpressLogin()

        // Button visibility follows the same flags as the client setup above, so a button is
        // hidden whenever its client was not built.
        view!!.findViewById<RelativeLayout>(R.id.rl_google_login).visibility =
            if (BuildConfig.HAS_FEATURE_GOOGLE_LOGIN) View.VISIBLE else View.GONE
        view!!.findViewById<RelativeLayout>(R.id.rl_fb_login).visibility =
            if (BuildConfig.HAS_FEATURE_FACEBOOK_LOGIN) View.VISIBLE else View.GONE
    }

    override fun onStateCleared() {

    }

    override fun getScreenName(): String {
        return tag
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_login
    }

    /**
     * Error code 9 overwrites the stored auth token with an empty string and then shows the
     * message. Code 18 clears the session and opens sign-up with comeFromSocial set to true,
     * carrying the current signUpRequest. Any other code only shows the message.
     */
    override fun onError(errorMessage: String, errorCode: Int, state: Int) {
        hideProgressView()
        when (errorCode) {
            9 -> {
                //clear token
                dataService.saveAuthToken("")
                showErrorMessage(errorMessage)
            }
            18 -> {
                dataService.clearSession()
                openSignUpScreen(true)
            }
            else -> {
                showErrorMessage(errorMessage)
            }
        }
    }

    override fun onStateChanged(state: Boolean) {
        // The state argument is ignored; the button is enabled only when both fields report valid.
        view!!.findViewById<TextView>(R.id.btn_login).isEnabled =
                (view!!.findViewById<EditTextLayout>(R.id.edt_login_email).isValid() &&
                        view!!
                                .findViewById<EditTextLayout>(R.id.edt_login_password)
                                .isValid())
    }

    override fun onProfileLoaded(resProfile: ResProfile) {
        // Only the first user in the list is stored. Notifications take isDepositFirstTime and
        // sound takes isJoinLeagueFirstTime, as these fields stand.
        if (!resProfile.data?.users.isNullOrEmpty()) {
            resProfile.data?.users?.let {
                val user = it[0]
                if (user != null) {
                    dataService.saveUserName(user.username ?: "")
                    dataService.saveUserId(user.id.toString())
                    dataService.setNotificationsEnabled(user.isDepositFirstTime)
                    dataService.setSoundEnabled(user.isJoinLeagueFirstTime)
                }
            }
        }

        // Read back from dataService rather than from the response, so an empty users list leaves
        // the values stored earlier in use.
        val userid = dataService.getUserId()
        val userName = dataService.getUserName()

        AppHelpers.logDebug("Singular" + userid + userName)

        Singular.setCustomUserId(userid)
        val singularData = JSONObject()
        singularData.put("userId", userid)
        singularData.put("userName", userName)
        // socialLogin was set by loginWithToken before the profile fetch began.
        singularData.put("isSocialLogin", socialLogin)
        Singular.eventJSON("login", singularData)

        // Analytics run only when a first user exists, but finishToHome runs in every case.
        resProfile.data?.users?.firstOrNull()?.let { user ->
            val email = view!!.findViewById<EditTextLayout>(R.id.edt_login_email).getInputText().trim()
            val provider = signUpRequest.loginWith
            viewModel.onUserLogin(user.name.orEmpty(), user.email.orEmpty(), user.phone.orEmpty())
            val userId = viewModel.preferences.getUserId()
            // Text that is not a valid email is treated as a phone number and passed through
            // formatPhone; a valid email is sent unchanged.
            val maskedUserName = if (!AppHelpers.isValidEmail(email)) viewModel.formatPhone(email) else email
            val properties = mapOf(
                "User id" to userId,
                "Email / Mobile" to maskedUserName,
                "Username" to user.username,
                "Login type" to (provider ?: "normal")
            )
            viewModel.pushUserProfile(
                user.username.orEmpty(),
                user.name,
                user.phone.orEmpty(),
                user.gender?.name.orEmpty(),
                user.dob,
                user.countryId,
                user.cityId,
                user.stateId,
                null,
                user.email.orEmpty(),
                null,
                null,
                null,
                null
            )
            viewModel.pushEvent("Login successful", properties)
        }
        finishToHome()
    }

    override fun onOtpSent(resSendOtpSuccess: ResSendOtpSuccess) {
    }

    private var socialLogin = false

    /**
     * The password field is cleared before branching, whatever the outcome.
     */
    override fun onLoginSuccess(resLoginSuccess: ResLoginSuccess) {
        activity?.let { AppHelpers.hideKeyboard(it) }
        hideProgressView()
        val email = view!!.findViewById<EditTextLayout>(R.id.edt_login_email).getInputText()
        view!!.findViewById<EditTextLayout>(R.id.edt_login_password).setText("")
        if (resLoginSuccess.data?.otpSent == true) {
            // The OTP screen gets the text typed into the email field.
            openOtpScreen(email)
        } else {
            if (resLoginSuccess.data?.apiToken.isNullOrEmpty()) {
                val string = getString(R.string.something_went_wrong)
                showErrorMessage(string)
            } else {
                // The token was checked to be non-empty just above.
                loginWithToken(resLoginSuccess.data?.apiToken!!, false)
            }
        }
    }

    /**
     * Callback for social login
     */
    override fun onSocialVerified(resSocialVerify: ResSocialVerify) {
        hideProgressView()
        if (resSocialVerify.data?.otpSent == true) {
            // Uses the email that verifySocialLogin stored, or an empty string if none was stored.
            openOtpScreen(signUpRequest.email ?: "")
        } else {
            if (resSocialVerify.data?.api_token.isNullOrEmpty()) {
                val string = getString(R.string.something_went_wrong)
                showErrorMessage(string)
                // hideProgressView was already called at the start of this method, so this second
                // call repeats it.
                hideProgressView()
            } else {
                loginWithToken(resSocialVerify.data!!.api_token!!, true)
            }
        }
    }

    override fun onEmailVerified(resVerified: ResVerifyEmailNumber) {
    }

    /* stores the auth token and requests the user's profile */
    fun loginWithToken(token: String, isSocial: Boolean) {
        // The token is saved and socialLogin set before the profile fetch starts, with the
        // presenter passed as its callback target.
        dataService.saveAuthToken(token)
        socialLogin = isSocial
        loginModel.apiManager.fetchProfileInfo(loginModel, LoginFragment::class.java)
    }

    private fun openOtpScreen(email: String) {
        activity?.let { AppHelpers.hideKeyboard(it) }
        // Passes the email and the literal "login" as the screen's arguments.
        val bundle = bundleOf("34" to email, "73" to "login")
        openFragment(OtpVerifyFragment(), true, true, true, bundle)
    }

    fun openSignUpScreen(comeFromSocial: Boolean) {
        activity?.let { AppHelpers.hideKeyboard(it) }
        val bundle = Bundle()
        // Passes the whole request, including any social fields collected so far.
        bundle.putSerializable("7", signUpRequest)
        bundle.putBoolean("8", comeFromSocial)
        openFragment(SignUpFragment(), true, true, true, bundle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatches the result: the Google request code goes to account parsing, 116 goes to the
        // language change, and everything else goes to the Facebook callbackManager.
        if (requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // A failed Google sign-in is only logged; no message is shown to the user.
                val account = task.getResult(ApiException::class.java)!!
                verifySocialLogin(
                    account.email ?: "",
                    account.id ?: "",
                    account.idToken ?: "",
                    LoginProvider.GOOGLE
                )
            } catch (e: ApiException) {
                Log.w(googleSignInTag, "Google sign in failed", e)
            }
        } else if (requestCode == 116) {
            // The language changes only on RESULT_OK. A missing extra gives an empty language
            // code.
            if (resultCode == Activity.RESULT_OK) {
                (activity as? BaseAct)?.changeLanguage(
                    Locale(
                        data?.getStringExtra(
                            "74"
                        ) ?: ""
                    )
                )
            }
        } else {
            callbackManager.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    /**
     * Verifies the social account with the server
     * @param provider social login provider
     */
    fun verifySocialLogin(email: String, id: String, token: String, provider: LoginProvider) {
        // Each call overwrites the earlier social fields, so a retry replaces the previous
        // attempt.
        signUpRequest.email = email
        signUpRequest.uid = id
        signUpRequest.socialToken = token
        signUpRequest.loginWith = provider.providerName
        showProgressView()
        // A Google account with no email reaches here as an empty string; no server call is made
        // in that case and an error is shown instead.
        if (signUpRequest.email.isNullOrEmpty()) {
            hideProgressView()
            dismissProgressDialog()
            val string = getString(R.string.something_went_wrong)
            showErrorMessage(string)
        } else {
            try {
                // If the device ID lookup fails, the failure is logged and verification still goes
                // ahead without it.
                signUpRequest.deviceID = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (ex: Exception) {
                if (ex.message != null) {
                    AppHelpers.logDebug(ex.message!!)
                }
            }
            // socialToken was just assigned a non-null String above.
            loginModel.apiManager.verifySocialCheck(
                    signUpRequest.socialToken!!,
                    signUpRequest.loginWith ?: "", loginModel, LoginFragment::class.java
            )
        }
        // Runs in both branches, so the local social session is signed out after every attempt;
        // the server check already holds the captured token.
        disableExpressLogin()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Replaces the fullscreen flag with force-not-fullscreen while this fragment is attached.
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }

    private fun disableExpressLogin() {
        try {
            LoginManager.getInstance().logOut()

            // The completion listener is tied to the activity and does nothing. The catch also
            // absorbs the exception raised when the Google client was never initialized.
            mGoogleSignInClient.signOut()?.addOnCompleteListener(activity!!) {
                // nothing to do once the sign-out has completed
            }
        } catch (ex: java.lang.Exception) {
            if (ex.message != null) {
                AppHelpers.logDebug(ex.message!!)
            }
        }
    }
}

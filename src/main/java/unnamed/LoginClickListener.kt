/*
 * Routes the login screen's clicks to social sign-in, sign-up, language selection, credential
 * login or password recovery, chosen by the action constant. Each branch casts target to
 * LoginFragment and calls back into it for views, navigation and the login model. The listener
 * itself keeps no state, and unknown action values throw only on click.
 */
package unnamed

import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.game.ViewIds
import com.mellaria.api.model.login.request.ReqLogin
import app.base.BaseAct
import app.util.AppHelpers
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.profile.fragment.ChangeLanguageAct
import app.auth.forgotpassword.ForgotPasswordFragment
import app.auth.forgotpassword.LoginFragment
import com.facebook.login.LoginManager

class LoginClickListener(
    val action: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            ACTION_FACEBOOK -> {
                target as LoginFragment
                // The same hideKeyboard call on the host activity runs before the Facebook, Google
                // and forgot-password flows; it is skipped if the fragment is detached.
                target.activity?.let { AppHelpers.hideKeyboard(it) }
                // Facebook login is started with the fragment as the caller and asks only for the
                // email and public_profile read permissions.
                LoginManager.getInstance()
                    .logInWithReadPermissions(
                        target,
                        arrayOf("email", "public_profile").toList()
                    )
            }
            ACTION_GOOGLE -> {
                target as LoginFragment
                target.activity?.let { AppHelpers.hideKeyboard(it) }
                // Because the fragment starts the intent, the result is delivered to the
                // fragment's onActivityResult with googleSignInRequestCode.
                target.startActivityForResult(
                    target.mGoogleSignInClient.signInIntent,
                    target.googleSignInRequestCode
                )
            }
            ACTION_CLOSE -> {
                (target as LoginFragment).openSignUpScreen(false)
            }
            ACTION_CHANGE_LANGUAGE_MENU -> {
                (target as LoginFragment).startActivityForResultWithAnim(
                    ChangeLanguageAct::class.java,
                    116
                )
            }
            ACTION_LOGIN -> {
                target as LoginFragment
                val editText =
                    target.findCachedViewById(ViewIds.edt_login_password) as EditTextLayout

                // Only the password field is validated here; the phone field is read without its
                // own check. The host activity must be a BaseAct, or the cast throws.
                if (editText.validate(target.activity as BaseAct)) {
                    target.showProgressView()
                    //Api Call
                    val request = ReqLogin()

                    request.phone =
                        (target.findCachedViewById(ViewIds.edt_login_email) as EditTextLayout).getInputText()
                    request.password =
                        (target.findCachedViewById(ViewIds.edt_login_password) as EditTextLayout).getInputText()

                    // If reading the device id throws, the message is logged and the request is
                    // still sent with device_id left unset.
                    try {
                        request.device_id = Settings.Secure.getString(
                            target.context?.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                    } catch (ignore: Exception) {
                        ignore.message?.let { AppHelpers.logError(it) }
                    }

                    // The request is handed to the fragment's loginModel, which handles the
                    // response. Nothing in this listener undoes the showProgressView call above.
                    target.loginModel.login(request, LoginFragment::class.java)
                }
            }
            ACTION_FORGOT_PASSWORD -> {
                target as LoginFragment
                target.activity?.let { AppHelpers.hideKeyboard(it) }
                // The forgot-password screen is opened with an empty Bundle, so it receives no
                // arguments from the login screen.
                target.openFragment(
                    ForgotPasswordFragment(),
                    isAddToStack = true,
                    isAdd = false,
                    withAnim = true,
                    bundle = Bundle()
                )
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        const val ACTION_GOOGLE = 3
        const val ACTION_LOGIN = 1
        const val ACTION_FORGOT_PASSWORD = 2
        const val ACTION_CLOSE = 0
        const val ACTION_CHANGE_LANGUAGE_MENU = 5
        const val ACTION_FACEBOOK = 4
    }
}

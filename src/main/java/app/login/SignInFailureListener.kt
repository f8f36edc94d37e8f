package app.login

import com.abilitygames.elevenwicktes.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener

/**
 * Uses the same error mapping as the failure handler in signIn. An ApiException gives its status
 * message if present; anything else gives the generic string. Nothing happens if errorCallback is
 * null.
 */
class SignInFailureListener(val helper: SignInHelper, val errorCallback: ((String) -> Unit)?) : OnFailureListener {
    override fun onFailure(e: Exception) {
        if (e is ApiException) {
            // An error occurred when communicating with the
            // reCAPTCHA service.
            val result = e.status

            errorCallback?.invoke(result.statusMessage?: helper.activity.getString(R.string.something_went_wrong))
        } else {
            // An unknown type of error has occurred.
            errorCallback?.invoke(helper.activity.getString(R.string.something_went_wrong))
        }
    }
}

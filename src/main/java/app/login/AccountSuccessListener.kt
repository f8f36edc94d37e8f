/*
 * Stores the reCAPTCHA handle from a successful init on the given SignInHelper, then runs the
 * optional callback.
 */
package app.login

import recaptcha.RecaptchaHandle
import com.google.android.gms.tasks.OnSuccessListener

class AccountSuccessListener(val helper: SignInHelper, val callback: (() -> Unit)?) : OnSuccessListener<RecaptchaHandle> {
    override fun onSuccess(result: RecaptchaHandle) {
        helper.account = result
        callback?.invoke()
    }
}

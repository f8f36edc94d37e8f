/*
 * Wraps the reCAPTCHA client around one shared handle held in account. signInWithToken must run
 * first: it decrypts a bundled string and passes it to init. On success, AccountSuccessListener
 * stores the returned handle. signIn then executes a "login" action with that handle and hands the
 * token to its callback, and signOut closes the handle. Results arrive asynchronously through
 * listeners bound to the activity.
 */
package app.login

import android.app.Activity
import app.constants.CryptoConstants
import com.abilitygames.elevenwicktes.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.recaptcha.Recaptcha
import recaptcha.RecaptchaAction
import recaptcha.RecaptchaActionType
import recaptcha.RecaptchaHandle
import recaptcha.RecaptchaResultData
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SignInHelper(val activity: Activity) {
    /**
     * Null until an init succeeds; signIn reports an error and signOut does nothing while it is
     * null.
     */
    var account: RecaptchaHandle? = null

    fun signIn(
        successCallback: ((String) -> Unit),
        errorCallback: ((String) -> Unit)
    ) {
        // With no handle nothing can be executed, so the error is reported at once rather than
        // through a task.
        if (account == null) {
            errorCallback.invoke(activity.getString(R.string.something_went_wrong))
            return
        }
        val recaptchaClient = Recaptcha.getClient(activity)
        // Listeners registered with an activity are removed when it stops, so neither callback may
        // run if the user leaves mid-request.
        recaptchaClient.execute(account!!, RecaptchaAction(RecaptchaActionType("login")))
            .addOnSuccessListener(
                activity,
                TokenSuccessListener(callback = successCallback)
            )
            .addOnFailureListener(activity, object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    // The status message is used when present; a null message, or any other
                    // exception type, yields the generic error string.
                    if (e is ApiException) {
                        // An error occurred when communicating with the
                        // reCAPTCHA service.
                        val result = e.status
                        errorCallback?.invoke(result.statusMessage?: activity.getString(R.string.something_went_wrong))
                    } else {
                        // An unknown type of error has occurred.
                        errorCallback?.invoke(activity.getString(R.string.something_went_wrong))
                    }
                }
            })
    }

    /**
     * A nested, not inner, class, so it keeps no reference to the helper. An empty token invokes
     * no callback at all.
     */
    class TokenSuccessListener(val callback: ((String) -> Unit)?) :
        OnSuccessListener<RecaptchaResultData> {
        override fun onSuccess(result: RecaptchaResultData) {
            // The stringified secure token.
            if (result.tokenResult.isNotEmpty()) {
                callback?.invoke(result.tokenResult)
            }
        }
    }

    fun signInWithToken(
        successCallback: (() -> Unit)? = null,
        errorCallback: ((String) -> Unit)? = null
    ) {
        val recaptchaClient = Recaptcha.getClient(activity)

        // Initialize cipher with AES
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            val keySpec = SecretKeySpec(CryptoConstants.key, "AES")

            val ivSpec = IvParameterSpec(ByteArray(16)) // 16 bytes of 0x00

            // Initialize cipher for decryption
            init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        }

        // Decrypt ciphertext
        val decrypted = cipher.doFinal(CryptoConstants.encrypted)
        // The decrypted bytes, read as UTF-8, are the string passed to init. Decryption failures
        // throw here, synchronously, instead of reaching errorCallback.
        val initToken = decrypted.toString(Charset.forName("UTF-8"))
        recaptchaClient.init(initToken)
            .addOnSuccessListener(activity, AccountSuccessListener(this, callback = successCallback))
            .addOnFailureListener(activity, SignInFailureListener(this, errorCallback = errorCallback))
    }

    fun signOut(
        successCallback: (() -> Unit)? = null,
        errorCallback: ((String) -> Unit)? = null
    ) {

        // With no handle there is nothing to close, and neither callback is invoked.
        if (account == null) {
            return
        }
        val recaptchaClient = Recaptcha.getClient(activity)
        recaptchaClient.close(account!!)
            .addOnSuccessListener(
                activity,
                SuccessCallback(callback = successCallback)
            )
            .addOnFailureListener(activity, FailureCallback(this, onFailure = errorCallback))
    }
}

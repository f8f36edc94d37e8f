/*
 * Reports an auth result to the deposit screen: both outcomes close the progress dialog, then
 * success refreshes the balance and an error shows its message.
 */
package app.account.kyc

import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener

class AuthResultListener(private val host: DepositTypeFrag) : Listener<Void, AuthError> {
    override fun onSuccess(result: Void?) {
        host.dismissProgressDialog();
        host.refreshBalance()
    }

    override fun onError(error: AuthError?) {
        host.dismissProgressDialog();
        val message = error?.message
        // A null error or null message closes the dialog without showing anything.
        if (message != null) {
            host.showErrorMessage(message);
        }
    }

}

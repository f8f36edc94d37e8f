/*
 * Confirms logout from a dialog. Outside Play Store builds it first signs the user out of PhonePe
 * and of Amazon authorization. In every build it then clears the Singular user id and the stored
 * session.
 */
package app.account.kyc

import android.content.DialogInterface
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.Listener
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.phonepe.intent.sdk.api.PhonePe
import com.singular.sdk.Singular
import app.game.BuildConfig

class LogoutClickListener(private val fragment: ProfileFragment) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, id: Int) {
            if(!BuildConfig.IS_PLAYSTORE_BUILD){
                // Each sign-out has its own try block, so a thrown error is only printed and the
                // later steps still run, including clearing the session.
                try {
                    PhonePe.logout()
                }catch(throwable: Throwable){
                    throwable.printStackTrace()
                }
                try {
                    AuthorizationManager.signOut(
                        fragment.requireContext(),
                         LogoutCallback()
                    );
                }catch(throwable: Throwable){
                    throwable.printStackTrace()
                }
            }
            Singular.unsetCustomUserId()
            fragment.dataService.clearSession()
        }

        // The sign-out outcome is ignored
        class LogoutCallback : Listener<Void, AuthError> {
            override fun onSuccess(result: Void?) {
            }

            override fun onError(error: AuthError?) {
            }

        }
    }

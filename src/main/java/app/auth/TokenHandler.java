/*
 * Handles the reply to a token request. On success it Base64-encodes the token, adds it as the
 * authToken query parameter of the configured auth URL, and starts authentication through
 * WithdrawViewModel with the stored callback, context and both pending intents. Otherwise it
 * reports an error through the fail intent. Each branch records a token-fetch status in JsonFields
 * first.
 */
package app.auth;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import java.util.HashMap;

import app.client.AuthCallback;
import app.common.JsonFields;
import app.identity.AuthError;

public final class TokenHandler implements Handler.Callback {

    public final String authUrl;
    public final AuthCallback callback;
    public final Context context;
    public final PendingIntent successIntent;
    public final PendingIntent failIntent;

    public TokenHandler(final String authUrl, final AuthCallback callback,
                        final Context context, final PendingIntent successIntent,
                        final PendingIntent failIntent) {
        this.authUrl = authUrl;
        this.callback = callback;
        this.context = context;
        this.successIntent = successIntent;
        this.failIntent = failIntent;
    }

    @Override
    public boolean handleMessage(final Message message) {
        // There is no null check here, so the message and its data must be non-null.
        if (message.getData().containsKey("TOKEN")) {
            JsonFields.setStatus(Metrics.AuthStatus.TOKEN_FETCH_SUCCESSFUL);
            final String token = message.getData().getString("TOKEN");
            // The double-brace HashMap is an anonymous subclass holding the single parameter.
            final Uri uri = JsonFields.appendParams(Uri.parse(this.authUrl), new HashMap<String, String>() {
                {
                    // Base64.DEFAULT wraps long output and ends with a newline, and that text
                    // becomes the parameter value.
                    put("authToken", Base64.encodeToString(token.getBytes(), Base64.DEFAULT));
                }
            });
            WithdrawViewModel.startAuth(callback, context, successIntent, failIntent, uri.toString());
        } else if (message.getData().containsKey("AUTH_ERROR")) {
            JsonFields.setStatus(Metrics.AuthStatus.TOKEN_FETCH_FAILED);
            // The cast expects an AuthError under AUTH_ERROR.
            WithdrawViewModel.sendError(context, failIntent, PaymentException.ErrorCode.AUTH_ERROR, (AuthError) message.getData().getSerializable("AUTH_ERROR"));
        } else {
            JsonFields.setStatus(Metrics.AuthStatus.TOKEN_FETCH_FAILED);
            // If neither key is present, a generic exception is sent with APAY_ERROR.
            WithdrawViewModel.sendError(context, failIntent, PaymentException.ErrorCode.APAY_ERROR, new RuntimeException("Unable to authenticate user"));
        }

        return true;
    }

}

/*
 * Turns the handler message answering a balance request into exactly one listener call: success
 * with a new bundle, or failure with a PaymentException. Each branch records a status or method in
 * JsonFields before calling back.
 */
package app.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.common.JsonFields;

// Passes the get-balance reply from the remote service on to the listener.
public final class BalanceHandler implements Handler.Callback {

    public final ResultListener callback;

    public BalanceHandler(final ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message message) {
        // A null message or data bundle fails here, before any key lookup could throw.
        if (message == null || message.getData() == null) {
            JsonFields.setStatus(Metrics.AuthStatus.GET_BALANCE_FAILED);
            callback.onFailure(new PaymentException(PaymentException.ErrorCode.APAY_ERROR, "Unable to retrieve balance"));
        } else if (message.getData().containsKey("RESPONSE")) {
            Bundle bundle = new Bundle();
            bundle.putString("GET_BALANCE_RESPONSE", message.getData().getString("RESPONSE"));
            JsonFields.setMethod(Operations.BalanceMethods.GET_BALANCE);
            callback.onSuccess(bundle);
        } else if (message.getData().containsKey("AUTH_ERROR")) {
            JsonFields.setStatus(Metrics.AuthStatus.GET_BALANCE_FAILED);
            // The cast expects a PaymentException under AUTH_ERROR; any other type throws.
            callback.onFailure((PaymentException) message.getData().getSerializable("AUTH_ERROR"));
        } else {
            JsonFields.setStatus(Metrics.AuthStatus.GET_BALANCE_FAILED);
            callback.onFailure(new PaymentException(PaymentException.ErrorCode.APAY_SERVICE_ERROR, "Received unexpected response for get balance"));
        }

        // True marks the message as handled.
        return true;
    }
}

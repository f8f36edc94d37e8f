// Stand-in for the Amazon Pay India SDK (amazonpay.silentpay): not served. Only the members the app
// calls. It answers unpaid: no linked account (getBalance fails with an auth error), a charge
// comes back through the cancel intent, and a charge status is FAILURE, unless a test's own call
// sets linkedBalance, chargeResponse or chargeStatus first.
package amazonpay.silentpay;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

import com.amazon.identity.auth.device.AuthError;

import org.json.JSONException;
import org.json.JSONObject;

public final class AmazonPay {
    /** Balance of the linked Amazon Pay account; null = no account linked. */
    public static String linkedBalance = null;
    /** What Amazon Pay hands back when a charge completes; null = the user cancels it. */
    public static Bundle chargeResponse = null;
    /** Status reported for a charge: SUCCESS, PENDING or FAILURE. */
    public static String chargeStatus = "FAILURE";

    private AmazonPay() {}

    public static void getBalance(Context context, APayCallback callback) {
        if (linkedBalance == null) {
            callback.onError(new APayError(APayError.ErrorType.AUTH_ERROR,
                    new AuthError("No Amazon account linked", AuthError.ERROR_TYPE.ERROR_ACCESS_DENIED),
                    "No Amazon account linked"));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(GetBalanceResponse.KEY, linkedBalance);
            callback.onSuccess(bundle);
        }
    }

    /** Runs the charge described by the signed request; the result comes back through one of the two intents. */
    public static void processCharge(Context context, CustomTabsIntent customTabsIntent, PendingIntent completionIntent,
                                     PendingIntent cancelIntent, EncryptedRequest request) {
        try {
            // customTabsIntent and request are never used: no Amazon Pay page opens and an intent
            // fires at once, whereas the real SDK shows the payment in the custom tab first.
            if (chargeResponse == null) {
                cancelIntent.send();
            } else {
                completionIntent.send(context, 0, new Intent().putExtras(chargeResponse));
            }
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void getChargeStatus(Context context, EncryptedRequest request, APayCallback callback) {
        try {
            JSONObject response = new JSONObject()
                    .put("transactionId", chargeResponse == null ? "" : chargeResponse.getString("transactionId", ""))
                    .put("merchantTransactionId", "").put("transactionValue", "").put("transactionCurrencyCode", "INR")
                    .put("transactionStatusCode", chargeStatus).put("transactionStatusDescription", chargeStatus)
                    .put("merchantCustomData", "").put("transactionDate", "");
            Bundle bundle = new Bundle();
            bundle.putString("GET_CHARGE_STATUS_RESPONSE",
                    new JSONObject().put("response", response).put("signature", "").toString());
            callback.onSuccess(bundle);
        } catch (JSONException e) {
            callback.onError(new APayError(APayError.ErrorType.PAYMENT_ERROR, null, e.getMessage()));
        }
    }
}

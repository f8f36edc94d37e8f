/*
 * Callback pair: data Bundle on success, PaymentException on failure.
 */
package app.auth;

import android.os.Bundle;

public interface ResultListener {
    void onSuccess(final Bundle data);

    void onFailure(final PaymentException paymentException);
}

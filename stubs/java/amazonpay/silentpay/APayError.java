// Stand-in for the Amazon Pay India SDK's error (amazonpay.silentpay): not served. An AUTH_ERROR
// carries the Login with Amazon error behind it.
package amazonpay.silentpay;

import com.amazon.identity.auth.device.AuthError;

public class APayError extends Exception {
    public enum ErrorType { AUTH_ERROR, PAYMENT_ERROR }

    private final ErrorType type;
    private final AuthError authError;

    public APayError(ErrorType type, AuthError authError, String message) {
        super(message);
        this.type = type;
        this.authError = authError;
    }

    public ErrorType getType() {
        return type;
    }

    public AuthError getAuthError() {
        return authError;
    }
}

// Stand-in for Login with Amazon's AuthError (com.amazon.identity.auth.device): not served.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public enum ERROR_TYPE { ERROR_UNKNOWN, ERROR_ACCESS_DENIED, ERROR_AUTHORIZATION_PENDING }

    private final ERROR_TYPE type;

    public AuthError(String message, ERROR_TYPE type) {
        super(message);
        this.type = type;
    }

    public ERROR_TYPE getType() {
        return type;
    }
}

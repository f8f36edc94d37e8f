package recaptcha;

import androidx.annotation.RecentlyNonNull;

import java.io.IOException;

/**
 * Wraps the IOException as the cause, so the network failure stays reachable through getCause.
 */
public class RecaptchaNetworkException extends Exception {

    public RecaptchaNetworkException(@RecentlyNonNull String message, @RecentlyNonNull IOException cause) {
        super(message, cause);
    }
}

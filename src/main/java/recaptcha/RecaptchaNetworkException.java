/*
 * Checked exception for a reCAPTCHA failure caused by an I/O error, keeping that IOException as
 * its cause.
 */
package recaptcha;

import androidx.annotation.NonNull;

import java.io.IOException;

public class RecaptchaNetworkException extends Exception {

    public RecaptchaNetworkException(@NonNull String message, @NonNull IOException cause) {
        super(message, cause);
    }
}

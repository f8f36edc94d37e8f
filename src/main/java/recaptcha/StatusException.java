/*
 * Checked exception carrying an integer status code, which is also appended to its message.
 */
package recaptcha;

import androidx.annotation.NonNull;

public class StatusException extends Exception {

    public final int statusCode;

    public StatusException(@NonNull String str, int i) {
        // Capacity is the message length plus 22, room for " - status: " and up to eleven digits
        // with sign; e.g. ("failed", 7) gives "failed - status: 7".
        super(new StringBuilder(str.length() + 22).append(str).append(" - status: ").append(i).toString());
        this.statusCode = i;
    }
}

/*
 * Enum of authorization options, each holding one fixed string key.
 */
package unnamed;

public enum AuthOption {
    FAIL_ON_INSUFFICIENT_SCOPE("com.amazon.identity.auth.device.authorization.failOnInsufficientScope");

    public final String key;

    private AuthOption(String key) {
        this.key = key;
    }
}

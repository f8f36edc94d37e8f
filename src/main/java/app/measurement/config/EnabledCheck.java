/*
 * Declares a single boolean query reporting whether something is enabled.
 */
package app.measurement.config;

public interface EnabledCheck {
    boolean isEnabled();
}

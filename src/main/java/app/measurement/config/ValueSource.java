/*
 * Declares a single no-argument method that computes an int.
 */
package app.measurement.config;

public interface ValueSource {
    int computeValue();
}

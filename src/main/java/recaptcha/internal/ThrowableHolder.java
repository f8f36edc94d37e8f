/*
 * Abstract type with one method that returns a Throwable.
 */
package recaptcha.internal;

public abstract class ThrowableHolder {
    public abstract Throwable getThrowable();
}

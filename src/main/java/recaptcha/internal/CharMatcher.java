package recaptcha.internal;

/** Determines a true or false value for any Java {@code char} value. */
public abstract class CharMatcher {
    /** Returns true if the given character matches this matcher. */
    public abstract boolean matches(char c);
}

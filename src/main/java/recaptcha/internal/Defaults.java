/*
 * Final class with no fields, methods or constructors declared.
 */
package recaptcha.internal;

public final class Defaults {
}

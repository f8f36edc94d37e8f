/*
 * Declares a final class with no members, holding no state and offering no behaviour.
 */
package recaptcha.internal;

public final class EmptyHolder
{
}

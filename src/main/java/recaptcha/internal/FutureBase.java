/*
 * Joins AbstractFutureBase with the TrustedFuture interface, adding no members.
 */
package recaptcha.internal;

public class FutureBase<V> extends AbstractFutureBase<V> implements TrustedFuture<V> {
}

/*
 * Subclass of BaseFuture that adds no fields or methods of its own.
 */
package recaptcha.internal;

public class AbstractFutureBase<V> extends BaseFuture<V> {

}

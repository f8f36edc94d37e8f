package recaptcha.internal;

/** {@link BaseFuture} that keeps an int value given at construction. */
public final class BoundedFuture<T> extends BaseFuture<T> {

  public final int bufferSize;

  public BoundedFuture(int bufferSize) {
    this.bufferSize = bufferSize;
  }

  @Override
  public final boolean setFuture(ListenableFuture<? extends T> future) {
    return super.setFuture(future);
  }
}

package recaptcha.internal;

import common.util.Helpers;

import java.util.concurrent.ExecutionException;

/**
 * Writes the value of {@code second} with an {@link AtomicFileWriter} when it differs from the
 * value of {@code first}; otherwise completes at once.
 */
public final class ConditionalWriteTask implements AsyncFunction {

  public final ListenableFuture first;

  public final ListenableFuture second;
  public final FileBackedStore request;

  public ConditionalWriteTask(final FileBackedStore data, final ListenableFuture writeable, final ListenableFuture value) {
    this.request = data;
    this.first = writeable;
    this.second = value;
  }

  @Override
  public final ListenableFuture apply(Object unused) throws ExecutionException {
    ListenableFuture result;
    if (!Helpers.getDone(this.first).equals(Helpers.getDone(this.second))) {
      result = Helpers.transformAsync(
          this.second,
          TracePropagation.propagateAsync(new AtomicFileWriter(this.request, this.second)),
          this.request.executor);
      // Empty block: acquires and releases the store's lock.
      synchronized (this.request.lock) {
      }
    } else {
      result = ImmediateFuture.NULL_RESULT;
    }
    return result;
  }
}

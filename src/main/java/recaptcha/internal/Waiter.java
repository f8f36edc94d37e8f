/*
 * Node for a future's waiting threads. Each node records its thread and links to the next node.
 */
package recaptcha.internal;

public final class Waiter {
  /**
   * Shared sentinel built without recording any thread.
   */
  public static final Waiter UNSET = new Waiter(false);

  public volatile Thread thread;
  public volatile Waiter next;
  
    public Waiter(boolean unused) {}

  public Waiter() {
    BaseFuture.ATOMIC_HELPER.putThread(this, Thread.currentThread());
  }
}

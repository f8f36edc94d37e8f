/*
 * Future whose work runs when run is called. The work is held in a volatile task field that is
 * cleared after running or once the future completes, so the work runs at most once and can be
 * released.
 */
package recaptcha.internal;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

/**
 * A {@link FutureBase} that also implements the {@link Runnable} interface.
 */
public final class ListenableFutureTask<V> extends FutureBase<V> implements RunnableFuture<V> {

    public volatile InterruptibleTask<?> task;

    public ListenableFutureTask(Callable<V> callable) {
        task = new CallableTask(this, callable);
    }

    public ListenableFutureTask(AsyncCallable<V> runnable) {
        task = new AsyncCallableTask(this, runnable);
    }

    @Override
    public final String pendingToString() {
        InterruptibleTask<?> localTask = task;
        if (localTask != null) {
            // While pending, the description names the task still held.
            return "task=[" + localTask + "]";
        }
        return super.pendingToString();
    }

    @Override
    public final void afterDone() {
        // Only a cancellation that asked for interruption interrupts the running task. The field
        // is read into a local first because run may clear it concurrently.
        if (wasInterrupted()) {
            InterruptibleTask<?> localTask = task;
            if (localTask != null) {
                localTask.interruptTask();
            }
        }
        task = null;
    }

    @Override
    public final void run() {
        InterruptibleTask<?> localTask = task;
        if (localTask != null) {
            localTask.run();
        }
        // Cleared even when the task was already null, so a second run does nothing.
        task = null;
    }
}

/*
 * Runs asynchronous tasks strictly one after another: each execute call swaps a new pending future
 * into state and starts its task only once the previously stored future completes. The returned
 * future cannot cancel the underlying work. A cleanup listener on both the task future and the
 * returned future gets the links of the chain and is notified when either finishes.
 */
package recaptcha.internal;

import common.util.Helpers;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class FutureChain
{
	public final AtomicReference<ChainableFuture<Void>> state = new AtomicReference<>(CompletedFutures.VOID);
	public SequenceToken sequencer = new SequenceToken();

	public final <T> ChainableFuture<T> execute(AsyncSupplier<T> task, Executor executor)
	{
		if (executor == null)
		{
			throw null;
		}

		SequencedExecutor sequencedExecutor = new SequencedExecutor(executor, this);
		SequencedTask sequencedTask = new SequencedTask(sequencedExecutor, task);

		PendingFuture<Void> newValue = new PendingFuture<>();
		// getAndSet gives each caller a unique predecessor, so concurrent callers still form one
		// ordered chain.
		ChainableFuture<Void> oldValue = (ChainableFuture<Void>) this.state.getAndSet(newValue);

		ListenableFutureTask future = new ListenableFutureTask<Object>(sequencedTask);
		// Starting the task as a listener of the previous link is what enforces the order; the
		// first call waits on the already-completed VOID future and so starts at once.
		oldValue.addListener(future, sequencedExecutor);

		ChainableFuture result = Helpers.nonCancelling(future);
		ChainCleanup resultClearingRunnable = new ChainCleanup(future, newValue, oldValue, result, sequencedExecutor);

		result.addListener(resultClearingRunnable, DirectExecutor.INSTANCE);
		future.addListener(resultClearingRunnable, DirectExecutor.INSTANCE);
		return result;
	}
}

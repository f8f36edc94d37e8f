/*
 * Adapts a Callable into an InterruptibleTask: call runs the callable, and the outcome, value or
 * exception, is pushed into a ListenableFutureTask whose done state isDoneNow reports.
 */
package recaptcha.internal;

import java.util.concurrent.Callable;

public final class CallableTask
		extends InterruptibleTask
{
	public final ListenableFutureTask future;

	public final Callable callable;

	@Override
	public final boolean isDoneNow()
	{
		return this.future.isDone();
	}

	@Override
	public final String describe()
	{
		return callable.toString();
	}

	public CallableTask(ListenableFutureTask result, Callable callable)
	{
		super();
		this.future = result;
		// A null callable is rejected at construction, so call can never run against null.
		if (callable == null)
		{
			throw null;
		}
		this.callable = callable;
	}

	@Override
	public final void setException(Throwable param)
	{
		this.future.completeExceptionally(param);
	}

	@Override
	public final void setValue(Object param)
	{
		this.future.complete(param);
	}

	@Override
	public final Object call() throws Exception
	{
		return callable.call();
	}
}

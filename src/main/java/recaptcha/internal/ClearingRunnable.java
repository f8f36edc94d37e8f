/*
 * Holds a non-null task and executor and, when run, only drops both references without invoking
 * the task, letting them be garbage-collected.
 */
package recaptcha.internal;

import java.util.concurrent.Executor;

public final class ClearingRunnable<T>
		implements Runnable
{
	public AsyncSupplier<T> task;
	public Executor executor;

	public ClearingRunnable(AsyncSupplier<T> param, Executor executor)
	{
		if (param == null)
		{
			throw null;
		}
		this.task = param;
		if (executor == null)
		{
			throw null;
		}
		this.executor = executor;
	}

	@Override
	public final void run()
	{
		this.task = null;
		this.executor = null;
	}
}

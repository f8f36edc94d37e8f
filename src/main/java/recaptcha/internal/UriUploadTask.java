/*
 * Async step that ignores its input, unwraps the source's Uri, runs the source's process on it at
 * once and returns the outcome as an already-completed future, so an IOException from process is
 * thrown from call rather than carried in the future.
 */
package recaptcha.internal;

import android.net.Uri;

import common.util.Helpers;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class UriUploadTask
		implements AsyncStep
{
	public final UriOperation source;

	public UriUploadTask(UriOperation param)
	{
		this.source = param;
	}

	@Override
	public final ChainableFuture call(Object ignore)
			throws IOException, ExecutionException
	{
		return Helpers.immediateFuture(this.source.process((Uri) Helpers.unwrap(this.source.uriHolder)));
	}
}

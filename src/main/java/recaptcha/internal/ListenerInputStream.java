/*
 * Wraps an input stream so that registered monitors hear about each read and about close. create
 * gathers the input monitors offered by the stream monitors and returns null when none offers one,
 * leaving the caller to use the raw stream.
 */
package recaptcha.internal;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ListenerInputStream
		extends InputStreamWrapper
{
	public final List<InputMonitor> listeners;

	public ListenerInputStream(InputStream inputStream, List<InputMonitor> list)
	{
		super(inputStream);
		this.listeners = list;
	}

	public static ListenerInputStream
	create(List<StreamMonitor> params, Uri uri, InputStream inputStream)
	{
		// Stream monitors that return null from inputMonitor are skipped.
		ArrayList<InputMonitor> streams = new ArrayList<>();
		for (int loopId = 0; loopId < params.size(); loopId++)
		{
			StreamMonitor monitor = params.get(loopId);
			InputMonitor param = monitor.inputMonitor();
			if (param != null)
			{
				streams.add(param);
			}
		}
		if (streams.isEmpty())
		{
			return null;
		}
		return (ListenerInputStream)new ListenerInputStream(inputStream, streams);
	}

	@Override
	public final void close() throws IOException
	{
		for (InputMonitor listener : this.listeners)
		{
			// A failing monitor must not stop the others from closing or keep the wrapped stream
			// open, so its error is dropped.
			try
			{
				listener.close();
			}
			catch (Throwable e)
			{
			}
			
		}
		super.close();
	}

	public final int read() throws IOException
	{
		int result = this.in.read();
		// Monitors are told of each read that did not reach end of stream; a -1 result is passed
		// back without notifying anyone.
		if (result != -1)
		{
			for (InputMonitor listener : this.listeners)
			{
				listener.onRead();
			}
		}
		return result;
	}

	public final int read(byte[] arr) throws IOException
	{
		int result = this.in.read(arr);
		if (result != -1)
		{
			for (InputMonitor listener : this.listeners)
			{
				listener.onRead();
			}
		}
		return result;
	}

	public final int read(byte[] arr, int offset, int len) throws IOException
	{
		// A result of 0 still notifies every monitor; only -1 does not.
		int result = this.in.read(arr, offset, len);
		if (result != -1)
		{
			for (InputMonitor listener : this.listeners)
			{
				listener.onRead();
			}
		}
		return result;
	}
}

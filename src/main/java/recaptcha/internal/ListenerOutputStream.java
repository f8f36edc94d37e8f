/*
 * Output counterpart of the monitored input wrapper: each write goes to the wrapped stream first
 * and is then announced to every monitor, and close closes each monitor before the stream. create
 * returns null when no stream monitor offers an output monitor, so the caller keeps the raw
 * stream.
 */
package recaptcha.internal;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListenerOutputStream
		extends OutputStreamWrapper
{
	public final List<OutputMonitor> listeners;

	public ListenerOutputStream(OutputStream outputStream, List<OutputMonitor> list)
	{
		super(outputStream);
		this.listeners = list;
	}

	public static ListenerOutputStream create(List<StreamMonitor> params, Uri uri, OutputStream outputStream)
	{
		ArrayList<OutputMonitor> streams = new ArrayList();
		int streamId = 0;
		
		// Collects the non-null output monitors in list order, skipping stream monitors that offer
		// none.
		while (true )
		{
			int count = params.size();
			
			if (streamId >= count)
				break;
				
			StreamMonitor monitor = params.get(streamId);
			OutputMonitor param = monitor.outputMonitor();
			
			if (param != null)
			{
				streams.add(param);
			}
			streamId++;
		}

		if (streams.isEmpty())
		{
			return null;
		}
		return (ListenerOutputStream)new ListenerOutputStream(outputStream, streams);
	}

	@Override
	public final void close() throws IOException
	{
		for (OutputMonitor listener : this.listeners)
		{
			// Errors from one monitor's close are swallowed so the remaining monitors and the
			// wrapped stream still close.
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

	public final void write(int param)
			throws IOException
	{
		// Monitors are notified only after the wrapped write returns; if it throws, no monitor
		// hears of the write.
		this.out.write(param);
		Iterator iterator = this.listeners.iterator();
		
		while (iterator.hasNext())
		{
			OutputMonitor listener = (OutputMonitor) iterator.next();
			listener.onWrite();
		}
	}

	public final void write(byte[] buffer)
			throws IOException
	{
		this.out.write(buffer);
		Iterator listeners = this.listeners.iterator();
		
		while (listeners.hasNext())
		{
			OutputMonitor listener = (OutputMonitor) listeners.next();
			int length = buffer.length;
			listener.onWrite();
		}
	}

	public final void write(byte[] buffer, int offset, int len)
			throws IOException
	{
		// onWrite carries no byte count, so monitors learn that a write happened but not how large
		// it was.
		this.out.write(buffer, offset, len);

		Iterator listeners = this.listeners.iterator();
		
		while (listeners.hasNext())
		{
			OutputMonitor listener = (OutputMonitor) listeners.next();
			listener.onWrite();
		}
		
		return;
	}
}

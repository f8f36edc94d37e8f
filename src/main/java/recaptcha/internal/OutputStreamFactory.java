/*
 * Opens an output stream for a request by layering wrappers over the backend stream: first the raw
 * stream, then an optional monitoring wrapper, then each transform in order, each wrapping the
 * current outermost layer. The outermost stream is returned, and when streams is set, its first
 * ref also receives that outermost stream together with the innermost one, provided the innermost
 * is a TerminalOutputStream.
 */
package recaptcha.internal;

import common.util.Helpers;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public final class OutputStreamFactory
		implements StreamOpener<OutputStream>
{
	public OutputStreamRef[] streams;

	public final Object openStream(StreamRequest param)
			throws IOException
	{
		OutputStream stream;
		stream = param.backend.openOutput(param.uri);
		ArrayList<OutputStream> outputStreams = new ArrayList<>();
		outputStreams.add((OutputStream) stream);
		if (!param.monitors.isEmpty())
		{
			ListenerOutputStream outputStreamListener
					= ListenerOutputStream.create(param.monitors, param.originalUri, stream);
			// create returns null when no monitor wants output events, and then no monitoring
			// layer is added.
			if (outputStreamListener != null)
			{
				outputStreams.add(outputStreamListener);
			}
		}
		for (StreamTransform param2 : param.transforms)
		{
			// The list is built innermost first and each transform wraps its last element, so
			// later transforms sit further out.
			OutputStream cur = (OutputStream) Helpers.getLast(outputStreams);
			outputStreams.add(param2.createOutput(cur));
		}
		// After reversing, the first element is the outermost stream and the last the backend's.
		Collections.reverse(outputStreams);
		if (this.streams != null)
		{

			// Only the first ref is filled in, and a null there is rejected.
			OutputStreamRef firstStream = this.streams[0];
			if (firstStream == null)
			{
				throw null;
			}
			OutputStream s = (OutputStream) Helpers.getLast(outputStreams);
			if (s instanceof TerminalOutputStream)
			{
				firstStream.innermost = (TerminalOutputStream) s;
				firstStream.outermost = outputStreams.get(0);
			}
		}
		return outputStreams.get(0);
	}
}

/*
 * Backend contract for file operations keyed by Uri: resolving to a File, opening input and output
 * streams, deleting, renaming, checking existence and reporting a root name, each able to fail
 * with IOException.
 */
package recaptcha.internal;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface UriFileAccess
{
	File getFile(Uri param)
			throws IOException;

	String getRootName();

	InputStream openInput(Uri param)
			throws IOException;

	OutputStream openOutput(Uri param)
			throws IOException;

	void delete(Uri param)
			throws IOException;

	void rename(Uri param, Uri param2)
			throws IOException;

	boolean exists(Uri param)
			throws IOException;
}

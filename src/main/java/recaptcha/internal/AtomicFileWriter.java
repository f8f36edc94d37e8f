package recaptcha.internal;

import android.net.Uri;

import common.util.Helpers;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

/** Writes a message to the store's file through a temporary file that then replaces it. */
public final class AtomicFileWriter implements AsyncFunction {
    public final ListenableFuture value;
    public final FileBackedStore request;

    @Override
    public final ListenableFuture apply(Object message) throws IOException, ExecutionException {
        // Resolve the store's file and the temporary file that is written first
        final Uri variantUri = (Uri) Helpers.getDone(this.request.uriFuture);
        final Uri variantUriTmp = Helpers.withSuffix(variantUri, ".tmp");

        try {
            try (final TraceSpan traceEvent = this.request.tracer.beginSpan("Write " + this.request.name, 1)) {
                final SyncMonitor syncMonitor = new SyncMonitor();
                try {
                    final WriteOptions options = new WriteOptions();
                    options.monitors = new SyncMonitor[]{syncMonitor};
                    try (final OutputStream outputStream = this.request.storage.openForWrite(variantUriTmp, options)) {
                        ((ProtoMessage) message).writeTo(outputStream);
                        if (syncMonitor.fileStream == null) {
                            throw new UnsupportedStorageOperationException("Cannot sync underlying stream");
                        }
                        syncMonitor.stream.flush();
                        syncMonitor.fileStream.output.getFD().sync();
                    }
                } catch (IOException e) {
                    throw Helpers.wrapWriteFailure(this.request.storage, variantUri, e);
                }
            }

            // Once the data is written to the temporary file, move it over the store's file
            this.request.storage.rename(variantUriTmp, variantUri);
        } catch (IOException e) {
            // Remove a temporary file that was left behind
            if (this.request.storage.exists(variantUriTmp)) {
                try {
                    ResolvedUri deleter = this.request.storage.resolve(variantUriTmp);
                    deleter.backend.delete(deleter.uri);
                } catch (IOException e1) {
                    e.addSuppressed(e1);
                }
            }
            throw e;
        }

        // Record the written value as the store's current state
        synchronized (this.request.lock) {
            this.request.currentValue = this.value;
        }

        return ImmediateFuture.NULL_RESULT;
    }

    public AtomicFileWriter(final FileBackedStore data, final ListenableFuture value) {
        this.request = data;
        this.value = value;
    }
}

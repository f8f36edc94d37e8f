/*
 * Plain holder of two URIs, a backend, a storage object and two lists, with no logic of its own.
 */
package recaptcha.internal;

import android.net.Uri;

import java.util.List;

public final class SyncRequest {
    public UriBackend handler;
    public FileStorage client;
    public Uri sourceUri;
    public Uri destinationUri;
    public List<StorageListener> parts;
    public List<UriTransform> headers;
}

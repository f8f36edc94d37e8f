package recaptcha.internal;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

public abstract class ForwardingUriStore implements UriBackend {

    /**
     * Maps the given {@code variantUri} to the Uri used on the delegate store.
     * @param variantUri Uri of a variant
     */
    public abstract Uri resolveUri(Uri variantUri) throws IOException;

    @Override
    public final OutputStream openOutputStream(Uri variantUri) throws IOException {
        return ((MappedUriStore)this).delegate.openOutputStream(resolveUri(variantUri));
    }

    @Override
    public final void delete(Uri variantUri) throws IOException {
        ((MappedUriStore)this).delegate.delete(resolveUri(variantUri));
    }

    @Override
    public final void rename(Uri srcVariantUri, Uri dstVariantUri) throws IOException {
        ((MappedUriStore)this).delegate.rename(resolveUri(srcVariantUri), resolveUri(dstVariantUri));
    }
}

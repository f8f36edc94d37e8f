/*
 * Builds content URIs from strings and caches them in a map. The method is synchronized, which
 * guards the shared map, so each distinct string is encoded and parsed only once.
 */
package app.measurement.config;

import android.net.Uri;

public final class PhenotypeUris {
    public static final a2.f.a<String, Uri> uriCache = new a2.f.a<>();

    public static synchronized Uri getFlagUri(String str) {
        Uri uri = uriCache.getOrDefault(str, null);
        if (uri == null) {
            // Escapes reserved characters, including '/', so the whole string becomes a single
            // path segment; for example, a/b becomes a%2Fb.
            String encode = Uri.encode(str);
            StringBuilder sb = new StringBuilder(String.valueOf(encode).length() + 49);
            sb.append("content://com.google.android.gms.phenotype/");
            sb.append(encode);
            uri = Uri.parse(sb.toString());
            uriCache.put(str, uri);
        }
        return uri;
    }
}

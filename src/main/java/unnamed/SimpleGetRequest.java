/*
 * Serves as the base for requests sent as HTTP GET. It builds an HttpGet for the given URL and
 * leaves body encoding and response parsing empty, so subclasses only supply what differs from
 * BaseRequest.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public abstract class SimpleGetRequest<T extends BaseResponse> extends BaseRequest<T> {
    public SimpleGetRequest(Context context, RequestContext requestContext) {
        super(context, requestContext);
    }

    @Override
    public HttpRequestBase createRequest(String str) {
        // The URL string must already contain any query parameters, because a GET request has no
        // body.
        return new HttpGet(str);
    }

    // A GET request carries no body to encode.
    @Override
    public void encodeBody() throws UnsupportedEncodingException {
    }

    @Override
    public void parseResponse() throws IOException {
    }
}

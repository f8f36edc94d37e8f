/*
 * Relays a call's outcome to JsonFields.handler. A successful result's string goes into the shared
 * Bundle under TOKEN, and an error object goes under AUTH_ERROR. The same Message is then passed
 * directly to handleMessage.
 */
package app.auth;

import android.os.Bundle;
import android.os.Message;
import sdk.payments.api.client.common.JsonFields;

public class ResponseSender implements k.c.a.a.a.b.a {
    /**
     * One Message and one Bundle are reused across calls, so keys from an earlier a or b call stay
     * in later deliveries.
     */
    public final Message message = new Message();
    public final Bundle bundle = new Bundle();

    public ResponseSender(AuthRequester requester) {
    }

    @Override
    public void a(final Object result) {
        final String responsePayloadStr = ((k.c.a.a.a.b.b.g) result).a;
        if (responsePayloadStr != null) {
            bundle.putString("TOKEN", responsePayloadStr);
            message.setData(bundle);
        }
        JsonFields.handler.handleMessage(message);
    }

    @Override
    public void b(final Object error) {
        final k.c.a.a.a.a authError = (k.c.a.a.a.a) error;
        bundle.putSerializable("AUTH_ERROR", authError);
        message.setData(bundle);
        JsonFields.handler.handleMessage(message);
    }
}

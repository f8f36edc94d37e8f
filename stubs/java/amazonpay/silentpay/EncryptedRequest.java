// Stand-in for the Amazon Pay India SDK's signed request (amazonpay.silentpay): not served.
package amazonpay.silentpay;

public class EncryptedRequest {
    public final String payload;
    public final String key;
    public final String iv;
    public final boolean sandbox;

    public EncryptedRequest(String payload, String key, String iv, boolean sandbox) {
        this.payload = payload;
        this.key = key;
        this.iv = iv;
        this.sandbox = sandbox;
    }
}

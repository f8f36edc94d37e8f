// Stand-in for the Amazon Pay India SDK's result callback (amazonpay.silentpay): not served.
package amazonpay.silentpay;

import android.os.Bundle;

public interface APayCallback {
    void onSuccess(Bundle bundle);

    void onError(APayError error);
}

// Stand-in for the Amazon Pay India SDK's balance answer (amazonpay.silentpay): not served.
package amazonpay.silentpay;

import android.os.Bundle;

public class GetBalanceResponse {
    static final String KEY = "GET_BALANCE_RESPONSE";

    private final String balance;

    public GetBalanceResponse(String balance) {
        this.balance = balance;
    }

    public static GetBalanceResponse fromBundle(Bundle bundle) {
        return new GetBalanceResponse(bundle.getString(KEY));
    }

    public String getBalance() {
        return balance;
    }
}

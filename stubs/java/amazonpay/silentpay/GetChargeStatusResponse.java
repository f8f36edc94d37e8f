// Stand-in for the Amazon Pay India SDK's charge status (amazonpay.silentpay): not served.
package amazonpay.silentpay;

public class GetChargeStatusResponse {
    public enum Status { SUCCESS, PENDING, FAILURE }

    private final String transactionId;
    private final Status transactionStatus;

    public GetChargeStatusResponse(String transactionId, String merchantTransactionId, String signature,
                                   String transactionValue, String transactionCurrencyCode,
                                   String transactionStatusCode, String transactionStatusDescription,
                                   String merchantCustomData, String transactionDate) {
        this.transactionId = transactionId;
        Status status = Status.FAILURE;
        for (Status s : Status.values()) {
            if (s.name().equals(transactionStatusCode)) status = s;
        }
        this.transactionStatus = status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Status getTransactionStatus() {
        return transactionStatus;
    }
}

/*
 * Plain holder of payment result fields. toString joins them with " :: " separators and labels,
 * and any null field prints as "null".
 */
package app.payment.model;

public class PaymentResponse
{
    public String response;

    public String status;

    public String txnRef;

    public String txnId;

    public String responseCode;

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("response:");

        sb.append(response)
                .append(" :: status:").append(status)
                .append(" :: txnRef: ").append(txnRef)
                .append(" :: txnId").append(txnId)
                .append(" :: responseCode").append(responseCode);

        return sb.toString();
    }
}

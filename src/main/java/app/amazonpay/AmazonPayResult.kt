/*
 * Sealed result type holding exactly one outcome: a charge, an auth or an error payload.
 */
package app.amazonpay

import x1.a.a
import x1.a.c
import x1.a.i

sealed class AmazonPayResult {

    class ChargeResult(val chargeResponse: i) : AmazonPayResult()

    class AuthResult(val authResult: a) : AmazonPayResult()

    class ErrorResult(val error: c) : AmazonPayResult()
}

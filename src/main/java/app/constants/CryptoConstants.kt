/*
 * Shared object holding mutable byte-array fields, each empty until assigned; every reader sees
 * whatever value was last stored.
 */
package app.constants

object CryptoConstants {
    var tableOne = byteArrayOf()
    var tableTwo = byteArrayOf()
    var tableThree = byteArrayOf()
    var tableFour = byteArrayOf()
    var tableFive = byteArrayOf()
    var tableSix = byteArrayOf()
    var AES_KEY = byteArrayOf()
    var ENCR_SINGULAR_API_KEY = byteArrayOf()
    var ENCR_SINGULAR_API_SECRET = byteArrayOf()
    var key = byteArrayOf()
    var encrypted = byteArrayOf()
}

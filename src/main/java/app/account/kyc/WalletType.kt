/*
 * Lists three wallet kinds; the enum has no extra data or behaviour.
 */
package app.account.kyc

enum class WalletType {
    BKASH,
    NAGAD,
    ROCKET,
}

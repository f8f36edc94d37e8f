/*
 * Lists two languages, each paired with a short code string.
 */
package app.account.kyc

enum class Language(val code: String) {
    English("en"),
    Bengali("bn")
}

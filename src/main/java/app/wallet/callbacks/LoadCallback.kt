/*
 * Signals only completion or failure, carrying no response data.
 */
package app.wallet.callbacks

interface LoadCallback {
    fun onComplete()
    fun onRequestFailed(message: String, errorCode: Int, requestCode: Int)
}

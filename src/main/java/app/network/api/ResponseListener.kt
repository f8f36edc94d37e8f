/*
 * Receives the outcome of a request, identified by the request code the caller chose.
 */
package app.network.api

import org.json.JSONException
import java.io.IOException

/**
 * Contravariant in T, so a ResponseListener<Any> can accept any reply type.
 */
interface ResponseListener<in T> {
    /**
     * Declares these exceptions so that Java implementations may throw them from onSuccess.
     */
    @Throws(IOException::class, JSONException::class)
    fun onSuccess(responseModel: T, requestCode: Int, statusCode: Int)

    fun onError(errorMessage: String, requestCode: Int, statusCode: Int)
}

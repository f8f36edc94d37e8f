/*
 * Continues an upload chain: after the earlier step succeeds, it uploads the same file as
 * "id-back" with no PAN or ID-proof number. Every outcome reaches the wrapped listener under
 * request code 14.
 */
package app.network.api

import java.io.File

class UploadCallback(
    private val client: RequestManager,
    private val file: File,
    private val mimeHint: String,
    private val listener: ResponseListener<Any>,
    private val tag: Class<*>
) : ResponseListener<Any> {

    override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) {
        client.uploadDocument(
            "id-back", file, mimeHint, null, null,
            listener, 14, tag
        )
    }

    override fun onError(errorMessage: String, requestCode: Int, statusCode: Int) {
        // The incoming request code is replaced by 14 so that the caller sees a single code for
        // the whole chain.
        listener.onError(errorMessage, 14, statusCode)
    }
}

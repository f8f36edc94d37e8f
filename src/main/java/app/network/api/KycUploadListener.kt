/*
 * Continues an upload chain: once the earlier step succeeds, it uploads the same file as
 * "id-back", sending panNumber as the ID-proof number. Every outcome reaches the wrapped listener
 * under request code 1414, whatever code the earlier step used.
 */
package app.network.api

import java.io.File

class KycUploadListener(
    private val client: RequestManager,
    private val file: File,
    private val mimeHint: String,
    private val panNumber: String?,
    private val listener: ResponseListener<Any>,
    private val tag: Class<*>
) : ResponseListener<Any> {

    override fun onSuccess(responseModel: Any, requestCode: Int, statusCode: Int) {
        // panNumber goes in the idProof slot and pan is null, so the final update body carries it
        // under sIdProofNo, not sPancardNo.
        client.uploadDocument(
            "id-back", file, mimeHint, null, panNumber,
            listener, 1414, tag
        )
    }

    override fun onError(errorMessage: String, requestCode: Int, statusCode: Int) {
        listener.onError(errorMessage, 1414, statusCode)
    }
}

/*
 * Wraps the ApiServices modules from Koin into enqueue-and-track helpers. Each method builds a
 * Retrofit call, enqueues it with an ApiCallback carrying a fixed request code that the listener
 * receives, and records the call under the caller class's simple name. cancelCalls with that name
 * later cancels the recorded calls. uploadDocument chains three calls, each started from the
 * previous one's success.
 */
package app.network.api

import android.webkit.MimeTypeMap
import app.util.AppHelpers.getString
import com.abilitygames.elevenwicktes.R
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.koin.core.KoinComponent
import retrofit2.Call
import java.io.File

class RequestManager : KoinComponent {

    // ---- Lazy ApiServices ----
    private val apiHolder: ApiServices by lazy(mode = LazyThreadSafetyMode.NONE) { getKoin().get<ApiServices>() }

    // ==================== Companion Object ====================

    companion object {

        /**
         * Lives in the companion, so every RequestManager shares it. It is keyed by simple class
         * name, so two classes with the same simple name share one list. Entries are removed only
         * in cancelCalls.
         */
        var activeCalls: MutableMap<String, java.util.ArrayList<Call<*>>>? = HashMap()

    }

    /**
     * Request code 9 identifies this reply to the listener.
     */
    fun fetchProfileInfo(listener: ResponseListener<Any>, tag: Class<*>): Call<JsonElement> = getApi().getProfileModule()!!.getProfileInfo()
            .also {
                it.enqueue(ApiCallback(listener, 9))
                addCall(tag.simpleName, it)
            }

    fun addCall(key: String, call: Call<*>) {
        // Creates the list for a new key on first use; does nothing if activeCalls has been set to
        // null.
        activeCalls?.getOrPut(key) { ArrayList() }?.apply {
            add(call)
        }
    }

    fun cancelCalls(tag: String) {
        try {
            if (activeCalls != null) {
                for (call in activeCalls!![tag].orEmpty()) {
                    // Skips calls not yet enqueued and calls already cancelled. The first
                    // cancellation drops the whole entry for the tag, not just that call.
                    if (call.isExecuted && !call.isCanceled) {
                        call.cancel()
                        activeCalls!!.remove(tag)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception here is only printed; callers are not told that cancelling failed.
            e.printStackTrace()
        }
    }



    fun getApi(): ApiServices {
        return apiHolder
    }

    // Builds a JSON request body from alternating key/value arguments.
    fun buildJsonBody(vararg params: Any): RequestBody {
        val hashMap = HashMap<String, Any?>()
        var index = 0
        while (index < params.size) {
            // Arguments must come in key/value pairs, e.g. ("phone", "1234567890", "type",
            // "login") gives {"phone":"1234567890","type":"login"}. An odd count makes
            // params[index + 1] throw, and a repeated key keeps its last value.
            hashMap[params[index].toString()] = params[index + 1]
            index += 2
        }
        return JSONObject(hashMap).toString().toRequestBody("application/json; charset=utf-8".toMediaType())

    }

    fun sendOtp(mobile: String, sendOTPFrom: String, deviceID: String?, listener: ResponseListener<Any>, tag: Class<*>): Call<JsonElement> {
        // The +91 prefix is removed, so "+911234567890" is sent as "1234567890". deviceID goes as
        // a separate argument to sendOTP, outside the JSON body.
        return getApi().getEntryModule()!!.sendOTP(buildJsonBody("phone", mobile.removePrefix("+91"), "type", sendOTPFrom), deviceID)
                .also {
                    it.enqueue(ApiCallback(listener, 6))
                    addCall(tag.simpleName, it)
                }

    }

    /** Checks a Google/Facebook account with the server (reply code 18), keys as ReqUserSignUpModel names them. */
    fun verifySocialCheck(socialToken: String, loginWith: String, listener: ResponseListener<Any>, tag: Class<*>): Call<JsonElement> =
        getApi().getEntryModule()!!.verifySocialCheck(buildJsonBody("social_token", socialToken, "login_with", loginWith))
            .also {
                it.enqueue(ApiCallback(listener, 18))
                addCall(tag.simpleName, it)
            }

    /**
     * Passes its values straight to verifyOTP without a JSON body; replies arrive with request
     * code 46.
     */
    fun verifyOtp(otp: String, email: String, sendOTPFrom: String, listener: ResponseListener<Any>, tag: Class<*>): Call<JsonElement> {
        return getApi().getProfileModule()!!.verifyOTP(otp, email, sendOTPFrom)
                .also {
                    it.enqueue(ApiCallback(listener, 46))
                    addCall(tag.simpleName, it)
                }

    }


    fun fetchPoints(gameCategory: String, format: String, listener: ResponseListener<Any>, tag: Class<*>): Call<JsonElement> {
        // Matching is exact and case-sensitive; any other value, e.g. "Hockey" or "cricket", falls
        // back to the cricket points system.
        return when (gameCategory) {
            "Cricket" -> getApi().getPointsModule()!!.getCricketPointsSystem(format)
            "Kabaddi" -> getApi().getPointsModule()!!.getKabaddiPoints(format)
            "Football" -> getApi().getPointsModule()!!.getFootballPoints(format)
            "Baseball" -> getApi().getPointsModule()!!.getBaseBallPoints(format)
            "Basketball" -> getApi().getPointsModule()!!.getBasketBallPoints(format)
            else -> getApi().getPointsModule()!!.getCricketPointsSystem(format)
        }.also {
            // All sports share request code 77, so the listener cannot tell them apart by code.
            it.enqueue(ApiCallback(listener, 77))
            addCall(tag.simpleName, it)
        }
    }


    fun uploadDocument(documentUrl: String, file: File, fileExtension: String,
                       pan: String? = null, idProof: String? = null, responseListener: ResponseListener<Any>, requestCode: Int, tag: Class<*>) {

        val fileSize = file.length()
        // Size is compared in mebibytes: 3,145,728 bytes is 3.0 and rejected, while exactly
        // 2,097,152 bytes is 2.0 and allowed. The rejection uses status 412 and no call is made.
        if (fileSize / (1024.0 * 1024.0) > 2) {
            val error = getApi().retrofitClient.context.getString(R.string.validation_message_max_2mb_file)
            responseListener.onError(error, requestCode, 412)
            return
        }

        // The type comes from the file path's extension. If that is unknown, it falls back to
        // image/ plus the hint, e.g. "jpg" gives "image/jpg". With a blank hint it stays empty and
        // the next check rejects the upload.
        val itemType = (MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
        ) ?: "")
                .ifEmpty { "image/$fileExtension".takeIf { fileExtension.isNotBlank() } ?: "" }

        if (itemType.isBlank()) {
            responseListener.onError("Invalid Image", requestCode, 412)
            return
        }

        // First ask the server for an upload URL, then upload the file there, then register the stored path.
        val docUrlCall = getApi().getProfileModule()!!.getUrlToUploadDoc(documentUrl,
                pan?.let { buildJsonBody("sFileName", file.name, "sContentType", itemType, "sPancardNo", it) }
                        ?: buildJsonBody("sFileName", file.name, "sContentType", itemType))
        // Step one uses internal code 78. Its errors are forwarded with the caller's requestCode,
        // so the caller sees only its own code.
        docUrlCall.enqueue(ApiCallback(object : ResponseListener<Any> {

            override fun onSuccess(responseModel: Any, responseCode: Int, statusCode: Int) {
                val response = responseModel as? JsonElement
                // Both sUrl and sPath must be present under data; otherwise the caller gets a
                // generic error with this reply's status code.
                if (response != null && response is JsonObject && response.asJsonObject.has("data") &&
                        response.asJsonObject.get("data").asJsonObject.has("sUrl") &&
                        response.asJsonObject.get("data").asJsonObject.has("sPath")
                ) {
                    val data = response.asJsonObject.get("data")?.asJsonObject
                    val sPath = getString(data, "sPath") ?: ""
                    val sUrl = getString(data, "sUrl") ?: ""

                    // The whole file is read into memory here, which the 2 MB limit above keeps
                    // small.
                    val uploadCall = getApi().getProfileModule()!!.uploadDoc(sUrl, RequestBody.create(
                            "application/octet".toMediaType(), file.readBytes()))
                    uploadCall.enqueue(ApiCallback(object : ResponseListener<Any> {

                        override fun onSuccess(responseModel: Any, responseCode: Int, statusCode: Int) {
                            // Which number is sent: a PAN wins over an ID proof, and with neither
                            // only sPath is sent.
                            val updateCall = getApi().getProfileModule()!!.updateDocUrl(documentUrl, pan?.let {
                                buildJsonBody("sPath", sPath, "sPancardNo", it)
                            } ?: idProof?.let {
                                buildJsonBody("sPath", sPath, "sIdProofNo", it)
                            }
                            ?: buildJsonBody("sPath", sPath)
                            )
                            // Only this last call reports success to the caller, with the caller's
                            // requestCode.
                            updateCall.enqueue(ApiCallback(responseListener, requestCode))
                            addCall(tag.simpleName, updateCall)
                        }

                        override fun onError(errorMessage: String, responseCode: Int, statusCode: Int) {
                            responseListener.onError(errorMessage, requestCode, statusCode)
                        }
                    }, 79))
                    // Each of the three calls is recorded under the same tag, so cancelCalls can
                    // stop whichever step is in flight.
                    addCall(tag.simpleName, uploadCall)
                } else
                    responseListener.onError("Something went wrong!", requestCode, statusCode)
            }

            override fun onError(errorMessage: String, responseCode: Int, statusCode: Int) {
                responseListener.onError(errorMessage, requestCode, statusCode)
            }
        }, 78))
        addCall(tag.simpleName, docUrlCall)
    }


}

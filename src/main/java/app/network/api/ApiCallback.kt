/*
 * Routes each completed Retrofit call to onSuccess or onError of the listener, tagged with the
 * request code and the HTTP status, or 0 when no usable response exists. onResponse drops canceled
 * calls and removes the call from RequestManager.activeCalls. It then takes one of three paths: a
 * non-2xx body is parsed as an error, a 2xx with no body is an error except for request code 79,
 * and a 2xx body is inspected by its type. A JsonElement or BaseResponse body counts as success
 * only when its type is "success" or a request-specific case matches, while any other body type
 * passes straight through as success. onFailure turns transport and parsing exceptions into
 * readable messages.
 */
package app.network.api

import app.wickets.ui.NetworkChecker
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.ResponseError
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.match_details.response.ResJoinLeague
import com.mellaria.api.model.profile.response.ResWithdrawAmount
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.stream.MalformedJsonException
import app.util.AppHelpers.findObject
import app.util.AppHelpers.getJsonArray
import app.util.AppHelpers.getString
import app.util.AppHelpers.logDebug
import app.util.AppHelpers.logError
import com.google.gson.JsonSyntaxException
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * We are creating a custom implementation of Retrofit Callback class
 * to handle custom responses for different situations.
 */
class ApiCallback<T>(
    private val listener: ResponseListener<T>?,
    private val requestCode: Int
) : Callback<T>, KoinComponent {

    /**
     * Resolved lazily through Koin on first use; onFailure checks it first to tell an offline
     * device apart from a server or parsing fault.
     */
    private val networkUtil: NetworkChecker by inject()
    /**
     * Supplies the session for 401 handling and is passed to parse whenever an error body is
     * decoded.
     */
    private val retrofitClient: RetrofitClient by inject()

    /**
     * A canceled call gets no callback at all. process marks a 2xx response that goes on to body
     * inspection; it stays false for every non-2xx response, so those end in the final else, which
     * only logs.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        var process = false
        if (call.isCanceled)
            return

        logDebug("auth token: ")
        // Removes this call's entry, keyed by its string form, before any listener is invoked.
        RequestManager.activeCalls!!.remove(call.toString())

        // Request code 79 is the only one allowed to succeed with a null body. For example, a 204
        // with no body on code 79 sets process, while the same response on code 5 reaches the
        // !process branch and reports the reason phrase as an error.
        if (response.isSuccessful && (response.body() != null || requestCode == 79)) {
            process = true
        }
        if (!response.isSuccessful)
            try {
                // A 401 goes only to the session's onSessionExpired; the listener is not called,
                // and nothing happens when session is null.
                if(response.code()==401)
                { retrofitClient.session?.onSessionExpired()}
                else
                {
                    // For request code 32 the error body is read as ResJoinLeague. An amountNeeded
                    // at either the data or top level, or a true refreshLeagueList, turns the HTTP
                    // error into onSuccess with that object; otherwise its message, or an empty
                    // string, goes to onError.
                    if (requestCode == 32) {
                        val resJoinLeague = parse(response, ResJoinLeague::class.java, retrofitClient)
                        if (resJoinLeague.data?.amountNeeded == null && resJoinLeague.amountNeeded == null) {
                            if (resJoinLeague.data?.refreshLeagueList == true)
                                listener?.onSuccess(resJoinLeague as T, requestCode, response.code())
                            else
                                listener?.onError(resJoinLeague.message ?: "", requestCode, response.code())
                        } else
                            listener?.onSuccess(resJoinLeague as T, requestCode, response.code())
                    } else {
                        // Other error bodies are parsed as ResponseError; a null or empty message
                        // falls back to the HTTP reason phrase from response.message().
                        val errorObj = parse(response, ResponseError::class.java, retrofitClient)
                        var msg = errorObj.message
                        if (msg.isNullOrEmpty()) msg = response.message()
                        logError("response $msg")
                        listener?.onError(msg!!, requestCode, response.code())
                    }
                }

            } catch (e: Exception) {
                // Exceptions from parsing or from the listener are only printed here, so the
                // listener may get no callback for this response.
                e.printStackTrace()
            }

        else {
            // Reached by a 2xx with a null body on any code other than 79, which reports the
            // reason phrase as the error.
            if (!process) {
                try {
                    logError("response : " + response.code().toString() + " " + response.message())
                    listener?.onError(response.message(), requestCode, response.code())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (process) {
            try {
                val t: T? = response.body()
                if (t is JsonElement) {
                    // A type other than the three handled below falls through to the
                    // request-specific checks.
                    val type = getString(t, "type")
                    when (type) {
                        "success" -> {
                            listener?.onSuccess(t, requestCode, response.code())
                            return
                        }
                        "phone-warning", "email-warning" -> {
                            // For request code 1 the warning type string itself becomes the error
                            // text, so the listener receives which warning it was; other codes get
                            // the message field read through BaseResponse.
                            if (requestCode == 1) {
                                listener?.onError(type, requestCode, response.code())
                            } else {
                                val basicResponse = findObject(t, BaseResponse::class.java)
                                listener?.onError(
                                    basicResponse.message ?: "",
                                    requestCode,
                                    response.code()
                                )
                            }
                            return
                        }
                    }


                    // For request code 32, a body that is not "success" calls onSuccess only with
                    // an amount needed or a refresh flag. Otherwise it is reported through onError
                    // with its message.
                    if (requestCode == 32) {
                        val mJoinLeagueResponse = findObject(t, ResJoinLeague::class.java)
                        if ((mJoinLeagueResponse.data?.amountNeeded != null)
                            || mJoinLeagueResponse.data?.refreshLeagueList == true
                        ) {
                            listener?.onSuccess(mJoinLeagueResponse as T, requestCode, response.code())
                        } else {
                            listener?.onError(mJoinLeagueResponse.message ?: "", requestCode, response.code())
                        }
                        return
                    }

                    // Request code 16 with a "popup" key counts as success only when popup is
                    // true; a false or null value drops to the generic error below.
                    if (requestCode == 16 && t.asJsonObject.has("popup")) {
                        val resWithdrawAmount = findObject(t, ResWithdrawAmount::class.java)
                        if (resWithdrawAmount.popup == true) {
                            listener?.onSuccess(resWithdrawAmount as T, requestCode, response.code())
                            return
                        }
                    }

                    // Every remaining JSON body is an error. Its message may be a string or an
                    // array of objects; for an array the first element's "msg" is used, so
                    // {"message":[{"msg":"Low balance"}]} yields "Low balance".
                    val jsonObject = t.asJsonObject
                    listener?.onError(
                        if (jsonObject.get("message") is JsonArray)
                            getJsonArray(jsonObject, "message")[0].asJsonObject.get("msg").asString
                        else
                            getString(jsonObject, "message") ?: "", requestCode, response.code()
                    )

                } else if (t is BaseResponse) {
                    // Typed BaseResponse bodies follow the same type rules as raw JSON but skip
                    // the request-specific checks. A null or unrecognised type ends in onError
                    // with the message; a null message throws there, and the catch reports the
                    // exception text instead.
                    if (t.type != null) {
                        when (t.type) {
                            "success" -> {
                                listener?.onSuccess(t, requestCode, response.code())
                                return
                            }
                            "phone-warning", "email-warning" -> {
                                if (requestCode == 1) {
                                    listener?.onError(t.type!!, requestCode, response.code())
                                } else {
                                    listener?.onError(t.message ?: "", requestCode, response.code())
                                }
                                return
                            }
                        }
                    }
                    listener?.onError(t.message!!, requestCode, response.code())
                } else if (t != null) {
                    // Any other body type is treated as success without inspecting its content.
                    listener?.onSuccess(t, requestCode, response.code())
                } else {
                    if (requestCode == 79) {
                        listener?.onSuccess("" as T, requestCode, response.code())
                    }
                }
            } catch (e: Exception) {
                // Failures while inspecting the body are reported with code 0, the same code
                // onFailure uses; a call canceled in the meantime gets no callback.
                if (e.localizedMessage != null) {
                    if (call.isCanceled)
                        return
                    listener?.onError(e.localizedMessage!!, requestCode, 0)
                } else {
                    listener?.onError("something went wrong", requestCode, 0)
                }
                e.printStackTrace()

            }
        } else {
            logDebug("isFailed")
        }

    }

    /**
     * Maps a failed call to one onError with code 0. Connectivity is checked first, so a timeout
     * on an offline device reports the no-internet string rather than the timeout message. Each
     * later branch matches one exception type, and anything unmatched becomes a generic message.
     */
    override fun onFailure(call: Call<T>, throwable: Throwable) {
        if (call.isCanceled)
            return

        logDebug("auth token: ")
        try {
            if (!networkUtil.isNetworkAvailable()) {
                listener?.onError(
                    networkUtil.context.getString(R.string.error_internet_connection),
                    requestCode,
                    0
                )
            } else if (throwable is JsonSyntaxException) {
                listener?.onError(
                    "Server Response Changed : ${throwable.message}",
                    requestCode,
                    0
                )
            } else if (throwable is MalformedJsonException) {
                listener?.onError(
                    "some character are malformed in JSON : ${throwable.message}",
                    requestCode,
                    0
                )
            } else if (throwable is IllegalStateException) {
                listener?.onError("${throwable.message}", requestCode, 0)
            } else if (throwable is SocketTimeoutException) {
                listener?.onError("Server Time out. Please try again.", requestCode, 0)
            } else if (throwable is UnknownHostException) {
                listener?.onError("Server down. Please try again.", requestCode, 0)
            } else {
                throwable.message
                listener?.onError("Internal Server Error", requestCode, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

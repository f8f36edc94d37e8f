/*
 * Wraps a suspending Retrofit call so the caller gets the response body or null, and each failure
 * is published as an error BaseResponse on responseLiveData instead. processRequest checks
 * connectivity first, then runs the call and sorts the outcome into success, in-body error, HTTP
 * error or thrown exception. ViewModels share this same responseLiveData, so screens observe these
 * errors.
 */
package app.base

import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import app.wickets.ui.NetworkChecker
import com.google.gson.Gson
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Response

abstract class BaseRepository : KoinComponent {

    val responseLiveData = SingleLiveEvent<BaseResponse>()
    private val gson: Gson by inject()
    private val connectivity: NetworkChecker by inject()

    /**
     * Assigns responseLiveData through setValue, which LiveData permits only on the main thread,
     * so this must run in a main-thread coroutine context.
     */
    suspend fun <T : Any?> processRequest(call: suspend () -> Response<T>): T? {
        return try {
            if (!connectivity.isNetworkAvailable()) {
                val model =
                    BaseResponse()
                model.message = (connectivity.context.getString(R.string.error_internet_connection))
                model.type = ("error")
                responseLiveData.value = (model)
                return null
            } else {
                val response = call()
                if (response.isSuccessful) {
                    return when (val body = response.body()) {
                        is BaseResponse -> {
                            // A 2xx reply whose BaseResponse type is "error" counts as a failure:
                            // it is published and null is returned.
                            if (body.type == "error") {
                                responseLiveData.value = body
                                null
                            } else {
                                body
                            }
                        }
                        else -> body
                    }
                } else {
                    val errorBody = response.errorBody()?.string()
                    var resp = if (errorBody != null)
                        gson.fromJson(errorBody, BaseResponse::class.java)
                    else
                        null
                    // Covers both a missing error body and one that Gson maps to null, so
                    // observers always get a model with a message.
                    if(resp==null)
                    {
                        resp = BaseResponse()
                        resp.message = ("Something went wrong")
                        resp.type = ("error")
                    }
                    responseLiveData.value = resp
                    null
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()

            // Reached when the call or the error-body parsing throws; connectivity is checked
            // again to pick the no-internet message over the generic one.
            if (connectivity.isNetworkAvailable()) {
                val model =
                    BaseResponse()
                model.message = ("Something went wrong")
                model.type = ("error")
                responseLiveData.value = (model)
            } else {
                val model =
                    BaseResponse()
                model.message = (connectivity.context.getString(R.string.error_internet_connection))
                model.type = ("error")
                responseLiveData.value = (model)
            }

            null
        }
    }
}

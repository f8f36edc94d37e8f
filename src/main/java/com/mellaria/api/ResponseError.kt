/*
 * Models an error response body whose "error" element is searched for a readable message, while
 * @Keep stops the class from being stripped or renamed by shrinking.
 */
package com.mellaria.api

import android.util.Log

import androidx.annotation.Keep

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

@Keep
class ResponseError {
    /**
     * May hold any JSON shape, but getErrMsg inspects it only when it is a JSON object.
     */
    private val error: JsonElement? = null
    var message: String? = null
    val amount_needed: String? = null


    // Returns the first message of the first array found in the "error" object
    fun getErrMsg(): String? {
        return try {
            val errMsg = ""
            if (this.error != null) {
                val jsonObject = this.error
                if (jsonObject is JsonObject) {
                    for (entry in jsonObject.asJsonObject.entrySet()) {
                        val key = entry.key
                        val value = entry.value as JsonElement
                        if (value is JsonArray) {
                            // If the array is empty, or its first element is not a primitive, this
                            // throws, and the catch turns that into null.
                            return "" + value.asJsonArray[0].asString
                        }
                        Log.i("error", "getErrMsg: $key ")
                    }
                }
            }
            // Reached when error is null, is not an object, or has no array values, and returns an
            // empty string rather than null.
            errMsg
        } catch (e: Exception) {
            null
        }
    }
}

/*
 * Gson model holding one content string; it is Serializable, so it can travel in an Intent or a
 * Bundle.
 */
package com.mellaria.api.model.more.response

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * One entry of the css endpoint: the HTML/CSS content shown by the web pages.
 */
class Css : Serializable {
    @SerializedName("content")
    var content: String? = null
}

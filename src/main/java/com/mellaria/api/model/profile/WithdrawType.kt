/*
 * Gson model of one withdrawal option: whether it is enabled, its title and text, and its key and
 * type strings.
 */
package com.mellaria.api.model.profile

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * One withdrawal option (e.g. instant or normal bank transfer) of a withdrawal method.
 */
class WithdrawType : Serializable {
    /**
     * Absent from the answer means false, so an option the server leaves unmarked counts as
     * disabled.
     */
    @SerializedName("enable")
    var enable: Boolean = false

    @SerializedName("title")
    var title: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("key")
    var key: String? = null

    @SerializedName("type")
    var type: String? = null
}

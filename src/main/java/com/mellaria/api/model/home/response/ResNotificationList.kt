/*
 * Gson model of the notifications response, adding the list to BaseResponse's fields.
 */
package com.mellaria.api.model.home.response

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.home.Notification

import com.google.gson.annotations.SerializedName

/**
 * The notifications endpoint's answer: one page of notifications under "data".
 */
class ResNotificationList : BaseResponse() {
    /**
     * Stays null when the answer has no "data" key.
     */
    @SerializedName("data")
    var notifications: List<Notification>? = null
}

/*
 * Maps the toss decision strings "bat" and "ball" to these values when Gson parses them.
 */
package com.mellaria.api.model.home.response

import com.google.gson.annotations.SerializedName

enum class TossActionType {
    @SerializedName("bat")
    Bat,
    @SerializedName("ball")
    Ball
}

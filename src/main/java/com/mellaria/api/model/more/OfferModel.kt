/*
 * Gson-mapped, Serializable record of one offer: numeric id, two image strings, title, short
 * description and details, each nullable and left null when its key is absent.
 */
package com.mellaria.api.model.more

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class OfferModel : Serializable {
    @SerializedName("id")
    val id: Int? = null
    @SerializedName("offer_img1")
    val offerImg1: String? = null
    @SerializedName("offer_img2")
    val offerImg2: String? = null
    @SerializedName("title")
    val title: String? = null
    @SerializedName("short_description")
    val shortDescription: String? = null
    @SerializedName("offer_details")
    val offerDetails: String? = null
}

/*
 * Holds one banner item parsed by Gson and kept Serializable. The bannerType getter maps the raw
 * type and screen strings to a BannerType on first read and stores the result in its backing
 * field.
 */
package com.mellaria.api.model.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BannerModel : Serializable {

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("link")
    var link: String? = null

    @SerializedName("screen")
    var screen: String? = null

    // The API sends only the file name; the getter turns it into a full URL
    @SerializedName("slider_img")
    var bannerImg: String? = null
        get() = "https://cdn.example/media/sliders/$field"

    var bannerType: BannerType? = null
        get() {
            if (field == null) {
                // Type "Link" outranks any screen, and any other screen, or null, gives UNKNOWN.
                // Later edits to type or screen don't change a value that is already cached.
                field = if (type == "Link") BannerType.LINK else if (screen == "create_league") BannerType.CREATE_LEAGUE else if (screen == "share") BannerType.REFER_FRIEND else if (screen == "deposit") BannerType.DEPOSIT else BannerType.UNKNOWN
            }
            return field
        }
}

/*
 * Gson-mapped, Serializable static content page keyed by id and page_slug, with category,
 * priority, status, string timestamps and body text, all defaulting to null.
 */
package com.mellaria.api.model.more

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class StaticPageModel : Serializable {
    @SerializedName("id")
    val id: Int? = null
    @SerializedName("page_slug")
    val pageSlug: String? = null
    @SerializedName("category")
    val category: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("priority")
    val priority: Int? = null
    @SerializedName("short_description")
    val shortDescription: String? = null
    @SerializedName("contents")
    val contents: String? = null
    @SerializedName("status")
    val status: String? = null
    @SerializedName("created_at")
    val createdAt: String? = null
    @SerializedName("updated_at")
    val updatedAt: String? = null
    /**
     * Unlike every other field here, no SerializedName ties this to a JSON key; as a var it can be
     * assigned child pages after parsing.
     */
    var subPages:List<StaticPageModel>? = null

}

/*
 * Holds one scoring rule's name, type and nullable point value, mapped from JSON by Gson.
 */
package com.mellaria.api.model.pointsdata.pointssystem

import com.google.gson.annotations.Expose as a
import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class SimplePointModel(
 @a
 @c("name")
 val name: String,
 @a
 @c("point")
 val point: Double?,
 @a
 @c("type")
 val type: String
) : Serializable

/*
 * Holds one notification from the API. Status 1 marks it read, and time reformats created_at into
 * a short display string, or an empty one when created_at is absent.
 */
package com.mellaria.api.model.home

import app.util.convertDateFormat
import com.google.gson.annotations.SerializedName

class Notification {

	@SerializedName("message")
	var message : String? = null

	@SerializedName("title")
	var title : String? = null

	@SerializedName("created_at")
	var dateTime : String? = null

	@SerializedName("status")
	var status : Int? = null

	val isRead : Boolean get() = status == 1

	val time : String get() =  dateTime?.convertDateFormat("yyyy-MM-dd'T'HH:mm:ss", "dd MMM, hh:mm a") ?: ""
}

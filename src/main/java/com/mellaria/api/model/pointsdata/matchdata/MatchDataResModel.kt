package com.mellaria.api.model.pointsdata.matchdata

import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.pointsdata.JsonSerialForm
import com.google.gson.JsonObject
import java.io.Serializable

/**
 * The payload is kept as the raw JsonObject value and is not mapped into typed fields; the model
 * is serialized as its JSON.
 */
class MatchDataResModel(
    val data: JsonObject,
) : BaseResponse(), Serializable {
    private fun writeReplace(): Any = JsonSerialForm(this)
}

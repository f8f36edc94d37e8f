package com.mellaria.api.model.pointsdata.matchdata

import com.mellaria.api.model.BaseResponse
import com.google.gson.JsonObject
import java.io.Serializable

/**
 * The payload is kept as the raw JsonObject value and is not mapped into typed fields.
 */
class MatchDataResModel(
    val data: JsonObject,
) : BaseResponse(), Serializable

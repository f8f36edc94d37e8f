package com.mellaria.api.model.pointsdata.matchdata

import com.mellaria.api.model.BaseResponse
import k.i.f.r
import java.io.Serializable

/**
 * The payload is kept as the raw r value and is not mapped into typed fields.
 */
class MatchDataResModel(
    val data: r,
) : BaseResponse(), Serializable

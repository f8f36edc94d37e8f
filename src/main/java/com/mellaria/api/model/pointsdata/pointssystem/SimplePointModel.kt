package com.mellaria.api.model.pointsdata.pointssystem

import g.f.c.b0.a
import g.f.c.b0.c
import java.io.Serializable

/**
 * Only point is nullable, so callers must handle a rule with no value.
 */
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

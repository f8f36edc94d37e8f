package com.mellaria.api.model.pointsdata

import com.google.gson.Gson
import java.io.Serializable

/**
 * What a model that holds Gson elements (which are not Serializable) is serialized as: its JSON,
 * read back into its class on deserialization. The model hands it on from writeReplace.
 */
class JsonSerialForm(private val type: Class<*>, private val json: String) : Serializable {
    constructor(model: Any) : this(model.javaClass, Gson().toJson(model))

    private fun readResolve(): Any = Gson().fromJson(json, type)
}

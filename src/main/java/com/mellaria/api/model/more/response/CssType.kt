/*
 * Enum pairing each constant with its lowercase string type value.
 */
package com.mellaria.api.model.more.response

enum class CssType(val type: String) {
    Common("common"),
    Condition("condition"),
}

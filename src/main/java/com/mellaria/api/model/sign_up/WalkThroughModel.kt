/*
 * Bundles a title, a description and an integer image reference, each nullable.
 */
package com.mellaria.api.model.sign_up

import java.io.Serializable

data class WalkThroughModel(
    var title: String? = null,
    var description: String? = null,
    var imageRes: Int? = null,
) : Serializable {

}

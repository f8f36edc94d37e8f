/*
 * Sorts a match list in place by parsed close time, earliest or latest first. Missing times sort
 * as 0, and every element must be non-null.
 */
package com.mellaria.api.model.home.response

import app.util.time
import com.mellaria.api.model.home.MatchModel

fun ArrayList<MatchModel?>.sortByDate() {
    sortBy { it!!.closeDateTime?.time("MMMMM dd, yyyy hh:mm:ss a") ?: 0L }
}

fun ArrayList<MatchModel?>.sortByDateDesc() {
    sortByDescending { it!!.closeDateTime?.time("MMMMM dd, yyyy hh:mm:ss a") ?: 0L }
}

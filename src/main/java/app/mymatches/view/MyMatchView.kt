/*
 * Receives MyMatchPresenter's outcome: the parsed match list or the error details.
 */
package app.mymatches.view

import com.mellaria.api.model.home.response.ResMatchList

interface MyMatchView {

    fun showMatches(matches: ResMatchList)

    fun showError(message: String, errorCode: Int, code: Int)


}

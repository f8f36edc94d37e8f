/*
 * Declares a host's callbacks for showing an error and for reporting a verified user.
 */
package app.signup.callback

import com.mellaria.api.model.BaseResponse

interface HostScreen {

    fun showError(msg: String, code: Int, impact: Int)

    fun onUserVerified(error: BaseResponse)
}

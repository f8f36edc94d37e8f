/*
 * Turns a failed Play services task into a message for the caller's lambda: an ApiException's
 * status message when it has one, otherwise the generic something_went_wrong string, read through
 * the activity of the given SignInHelper.
 */
package app.login

import com.abilitygames.elevenwicktes.R
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener

/**
 * A implementation for [OnFailureListener] converting the provided [Exception] to a user readable
 * message
 *
 * @param [onFailure] A lambda to be called after the query fails with the message [String]
 *
 * @see [OnFailureListener]
 */
class FailureCallback(private val activity: SignInHelper, private val onFailure: ((String) -> Unit)?) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        if (exception is ApiException) {
            val statusCode = exception.status
            // statusMessage can be null, so ApiExceptions without text also fall back; a null
            // onFailure makes the whole call a no-op.
            onFailure?.invoke(statusCode.statusMessage ?: activity.activity.getString(R.string.something_went_wrong))
        } else {
            onFailure?.invoke(activity.activity.getString(R.string.something_went_wrong))
        }
    }
}

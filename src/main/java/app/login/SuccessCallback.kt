/*
 * Adapts a Play services success to a no-argument callback; the result is cast to Boolean,
 * throwing for other types, and then discarded.
 */
package app.login

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallback<TResult>(private val callback: (() -> Unit)?) : OnSuccessListener<TResult> {

    override fun onSuccess(result: TResult) {
        val res: Boolean = result as Boolean
        callback?.invoke()
    }
}

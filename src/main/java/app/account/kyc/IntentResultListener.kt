/*
 * Callbacks for four image steps, each given the Intent that holds that step's result.
 */
package app.account.kyc

import android.content.Intent

interface IntentResultListener {
    fun onImageSelected(intent: Intent)
    fun onImageCropped(intent: Intent)
    fun onImageCaptured(intent: Intent)
    fun onImageSaved(intent: Intent)
}

/*
 * Holds one loading flag as LiveData, false until set.
 */
package app.login

import androidx.lifecycle.MutableLiveData

class FlagHolder {
    val isLoading = MutableLiveData(false)
}

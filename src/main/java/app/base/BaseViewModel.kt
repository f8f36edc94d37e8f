/*
 * Base for ViewModels; it re-exposes the repository's error channel and holds a loading flag for
 * the view.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mellaria.api.model.BaseResponse

abstract class BaseViewModel<out T : BaseRepository>(val mRepository: @UnsafeVariance T) : ViewModel() {

    val responseLiveData: SingleLiveEvent<BaseResponse> = mRepository.responseLiveData
    val loading = MutableLiveData<Boolean>()

}

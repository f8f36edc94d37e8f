/*
 * Fetches crypto wallet data from CryptoRepo and exposes it as LiveData. Wallet types and linked
 * wallets sit in long-lived lists that each fetch clears, refills in place and re-posts so their
 * observers fire. getCryptoTypes and withdrawAmount return a new liveData per call and toggle the
 * base loading flag around the request, while getLinkedWalletAddresses uses its own isLoading
 * flag. walletCount is in the companion object, so it outlives any single view model.
 */
package app.dashboard.crypto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.mellaria.api.model.crypto.CryptoTypesModel
import com.mellaria.api.model.crypto.CryptoWalletCountModel
import com.mellaria.api.model.crypto.MyLinkedWallet
import com.mellaria.api.model.crypto.MyLinkedWalletsModel
import com.mellaria.api.model.crypto.Wallet
import com.mellaria.api.model.profile.WithdrawType
import com.mellaria.api.model.profile.response.ResWithdrawAmount
import com.mellaria.api.model.profile.response.ResWithdrawTypes
import kotlinx.coroutines.launch

class CryptoViewModel(val repo: CryptoRepo) :
    BaseViewModel<CryptoRepo>(repo) {

    /**
     * Starts as an empty list and is only cleared and refilled, never replaced, so anyone holding
     * the list sees new contents.
     */
    val wallets = MutableLiveData(arrayListOf<Wallet>())
    val isLoading = MutableLiveData(false)

    val linkedWallets = MutableLiveData(arrayListOf<MyLinkedWallet>())
    val withdrawType = MutableLiveData<WithdrawType>()

    companion object {
        // Number of wallets the user has linked, shared across instances
        var walletCount: Int = 0
    }

    /**
     * Runs on viewModelScope's main-thread context, which lets loading.value be set directly; each
     * call sends a new request.
     */
    fun getCryptoTypes(): LiveData<ArrayList<Wallet>> = liveData(viewModelScope.coroutineContext) {
        loading.value = true
        val response =
            repo.getCryptoTypes() as CryptoTypesModel?
        val data = response?.data ?: listOf()
        // The existing list is refilled in place and re-posted
        wallets.value?.clear()
        wallets.value?.addAll(data)
        // Posting notifies observers of wallets, and the emit below passes the same list to
        // observers of this call's LiveData.
        wallets.postValue(wallets.value)
        loading.value = false
        emit(wallets.value!!)
    }

    fun getLinkedWalletAddresses() {
        isLoading.value = true
        viewModelScope.launch {
            val response =
                repo.getLinkedWalletAddresses() as MyLinkedWalletsModel?
            val data = response?.data ?: listOf()
            linkedWallets.value?.clear()
            linkedWallets.value?.addAll(data)
            linkedWallets.postValue(linkedWallets.value)
            isLoading.value = false
        }

    }

    fun getWalletCount() {
        viewModelScope.launch {
            val response =
                repo.getWalletCount() as CryptoWalletCountModel?
            walletCount = response?.data?.walletsCount ?: 0
            // Re-posting the unchanged linked list fires its observers so they can read the new
            // walletCount.
            linkedWallets.postValue(linkedWallets.value)
        }
    }

    fun getWithdrawTypes() {
        viewModelScope.launch {
            val response =
                repo.getWithdrawTypes() as ResWithdrawTypes?
            withdrawType.postValue(response?.data?.crypto?.firstOrNull())
        }
    }

    fun withdrawAmount(amount: String, walletType: String, walletAddress: String): LiveData<ResWithdrawAmount?> =
        liveData(viewModelScope.coroutineContext) {
            loading.value = true
            val response = repo.withdrawAmount(amount, walletType, walletAddress) as ResWithdrawAmount?
            loading.value = false
            emit(response)
        }
}

/*
 * Links a wallet address through the repository with the loading flag raised, and only when the
 * response has data counts the wallet and adds it to the linked list before emitting the response.
 */
package app.dashboard.crypto

import androidx.lifecycle.LiveDataScope
import com.mellaria.api.model.crypto.ResLinkWalletModel

@Suppress("NOTHING_TO_INLINE") suspend inline fun LiveDataScope<ResLinkWalletModel?>.addNewWalletAddress(viewModel: CryptoViewModel, walletType: String, walletId: String) {
      viewModel.loading.postValue(true)
      val res = viewModel.repo.addNewWalletAddress(walletId, walletType)
      if (res?.data != null) {
          CryptoViewModel.walletCount ++
          viewModel.linkedWallets.value?.add(res.data!!)
          // Adding to the list in place does not notify observers, so the same list is set again
          // to make LiveData dispatch the change.
          viewModel.linkedWallets.value = viewModel.linkedWallets.value
      }
      viewModel.loading.postValue(false)
      emit(res)
}

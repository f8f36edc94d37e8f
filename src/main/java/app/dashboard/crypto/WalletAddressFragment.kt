/*
 * Lists the user's linked crypto wallet addresses, with a shimmer while loading, an empty-state
 * view, pull-to-refresh and a button that opens AddWalletAddressAct. loadData wires the buttons,
 * attaches four observers to CryptoViewModel and starts the wallet fetch. It then installs a
 * RecyclerAdapter that binds rows with WalletItemBinder and puts a copy handler on each row.
 * Observers are tied to viewLifecycleOwner, so their requireView lookups run only while the view
 * exists. New lists reach the rows through walletsObserver calling notifyDataSetChanged on the
 * existing adapter.
 */
package app.dashboard.crypto

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import app.base.BaseFragment
import app.base.RecyclerAdapter
import com.mellaria.main.dashboard.profile.crypto.AddWalletAddressAct
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.BaseResponse
import com.mellaria.api.model.crypto.MyLinkedWallet
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WalletAddressFragment :
    BaseFragment(), OnRefreshListener {
    private val logTag: String = WalletAddressFragment::class.java.simpleName

    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity and shared with
     * other fragments there.
     */
    private val viewModel: CryptoViewModel by sharedViewModel()

    override fun getScreenName(): String {
        return logTag
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_wallet_address
    }

    override fun onViewDestroyed() {}

    private val walletsObserver = Observer<java.util.ArrayList<MyLinkedWallet>> {
        // The empty-state view needs both an empty list and isLoading false, so a fetch in
        // progress shows the shimmer instead. The !! requires isLoading to hold a value whenever
        // wallets arrive.
        requireView().findViewById<LinearLayout>(R.id.ll_no_data).visibility =
            if (it.isEmpty() && !viewModel.isLoading.value!!) View.VISIBLE else View.GONE

        requireView().findViewById<RecyclerView>(R.id.rv_wallet_address_list).visibility =
            if (it.isEmpty()) View.GONE else View.VISIBLE

        requireView().findViewById<RecyclerView>(R.id.rv_wallet_address_list).adapter?.notifyDataSetChanged()
    }

    /**
     * Type 1 routes viewModel.loading to the progress dialog, while loadingObserver below (type 0)
     * routes isLoading to the shimmer and list swap.
     */
    private val fetchingObserver = ShimmerVisibilityObserver(1, this)

    private val loadingObserver = ShimmerVisibilityObserver(0, this)

    private val errorObserver = Observer<BaseResponse> {
        it.message?.let { msg ->
            showErrorMessage(msg)
        }

        // Hides the shimmer on any error reply, whether or not it carries a message.
        requireView().findViewById<LinearLayout>(R.id.shimmer_wallet_address_list).visibility =
            View.GONE
    }

    override fun loadData() {
        val titleView = requireView().findViewById<TextView>(R.id.txt_title)
        titleView.text =
            getString(R.string.linked_wallet_addresses)

        val backButton = requireView().findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.iv_back)
        backButton.setOnClickListener { requireActivity().finish() }

        val addNewAddressBtn = requireView().findViewById<TextView>(R.id.btn_add_new_address)
        addNewAddressBtn.setOnClickListener {
            val intent = Intent(requireActivity(), AddWalletAddressAct::class.java)
            startActivity(intent)
        }

        viewModel.loading.observe(viewLifecycleOwner, fetchingObserver)

        viewModel.responseLiveData.observe(viewLifecycleOwner, errorObserver)

        viewModel.isLoading.observe(viewLifecycleOwner, loadingObserver)

        viewModel.linkedWallets.observe(viewLifecycleOwner, walletsObserver)

        viewModel.getLinkedWalletAddresses()

        // The adapter receives linkedWallets.value as it is at this moment, which can be null or
        // an earlier list; later lists are shown through walletsObserver.
        requireView().findViewById<RecyclerView>(R.id.rv_wallet_address_list).adapter = RecyclerAdapter( R.layout.row_wallet_address,
            viewModel.linkedWallets.value, WalletItemBinder, R.id.btn_copy_address,
            CopyWalletAddressClickHandler(this)
        )

        viewModel.getCryptoTypes()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(this)
    }

    override fun onRefresh() {
        // Stops the pull-to-refresh spinner at once, so the reload's progress is shown only by the
        // dialog and shimmer observers.
        requireView().findViewById<SwipeRefreshLayout>(
            R.id.swipe_refresh_layout
        ).isRefreshing = false
        viewModel.getLinkedWalletAddresses()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

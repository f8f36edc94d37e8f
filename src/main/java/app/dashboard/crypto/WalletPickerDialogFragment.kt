/*
 * Bottom-sheet picker for linked wallets. The list, a selection callback and a title arrive
 * through the constructor; onCreateView inflates the layout and onActivityCreated fills it.
 * WalletRowBinder draws each row, WalletItemClickHandler forwards a tapped row to onItemSelected
 * and dismisses, and the done icon dismisses without a choice.
 */
package app.dashboard.crypto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.base.RecyclerAdapter
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.crypto.MyLinkedWallet
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class WalletPickerDialogFragment(private val dataList: ArrayList<MyLinkedWallet>,
        internal val onItemSelected: (MyLinkedWallet) -> Unit, private val title: String) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the rounded bottom-sheet theme here because DialogFragment applies the style only
        // if it is set before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frg_item_picker_round, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.tv_title).text = title
        // Row clicks are reported for R.id.item_layout, the same id that WalletItemClickHandler
        // checks before acting.
        requireView().findViewById<RecyclerView>(ViewIds.item_list).adapter =
            RecyclerAdapter<MyLinkedWallet>(R.layout.row_wallet_address_picker,
                dataList,
                WalletRowBinder,
                R.id.item_layout,
                callback = WalletItemClickHandler(this)
            )
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_done).setOnClickListener(PickerDoneClickListener(this))

    }
}

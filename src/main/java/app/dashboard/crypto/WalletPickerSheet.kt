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
import com.mellaria.api.model.crypto.Wallet
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing wallets; the list, callback and title are constructor arguments, so they
 * are not kept in the fragment's arguments, and a sheet that the system rebuilds closes.
 */
class WalletPickerSheet(val wallets: ArrayList<Wallet>, val onItemSelected: (Wallet) -> Unit,
                        val title: String): BottomSheetDialogFragment() {
    /** What the system calls to rebuild a shown sheet (rotation, process restore). */
    constructor() : this(arrayListOf(), {}, "")

    /**
     * Views are looked up here because onCreateView has already inflated the layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        requireView().findViewById<TextView>(ViewIds.tv_title).text = title
        requireView().findViewById<RecyclerView>(ViewIds.item_list).apply {
            // The row layout's item_layout id is passed as the clickable view that
            // WalletClickHandler checks.
            adapter = RecyclerAdapter(
                R.layout.row_item_picker_border,
                wallets, WalletTitleBinder(this@WalletPickerSheet), R.id.item_layout, WalletClickHandler(this@WalletPickerSheet))
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_done).setOnClickListener(DismissClickListener(this@WalletPickerSheet))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, for the style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the dialog attaches the root itself.
        return inflater.inflate(R.layout.frg_item_picker_round, container, false)
    }
}

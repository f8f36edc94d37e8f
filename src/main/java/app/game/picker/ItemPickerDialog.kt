/*
 * Bottom-sheet dialog that lists PickerItems, highlights the one whose itemId equals selectedId,
 * and reports the chosen id through ItemChooseListener. The layout is inflated in onCreateView and
 * wired in onActivityCreated, so requireView() finds the views. Rows are drawn by PickerRowBinder,
 * which reads dataList and selectedId from this dialog. Tapping a row (PickerRowClickHandler) or
 * Done (ConfirmClickListener) sends selectedId to the listener and dismisses the dialog.
 */
package app.game.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.RecyclerAdapter
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ItemPickerDialog (
    val dataList: ArrayList<PickerItem>,
    var selectedId: Int = -1,
    val onItemChooseListener: ItemChooseListener,
    private val title: String = ""
) : BottomSheetDialogFragment() {

    interface ItemChooseListener {
        fun onItemChosen(id: Int)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<TextView>(ViewIds.tv_title).text = title

        requireView().findViewById<RecyclerView>(ViewIds.item_list).adapter =
            RecyclerAdapter(
                R.layout.row_item_picker,
                this.dataList,
                PickerRowBinder(this),
                R.id.item_layout,
                PickerRowClickHandler(this)
            )

        // -1 means nothing is preselected; otherwise the list scrolls to the first item whose
        // itemId matches.
        if (this.selectedId != -1) {
            requireView().findViewById<RecyclerView>(ViewIds.item_list)
                .scrollToPosition(dataList.indexOf(dataList.find { it.itemId == this.selectedId }))
        }

        requireView().findViewById<TextView>(ViewIds.tv_done).setOnClickListener(ConfirmClickListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run in onCreate, before the dialog is built, for the bottom-sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.frg_item_picker, container, false)
}

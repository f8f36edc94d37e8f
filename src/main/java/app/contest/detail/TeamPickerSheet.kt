/*
 * Bottom sheet that lists the user's teams through MyTeamPickerAdapter so that one can be chosen
 * to switch to. onActivityCreated retitles the sheet for switching, hides the create-team button,
 * attaches the adapter and expands the sheet. The adapter reports selections back through
 * onSelectionChanged, and the join button hands the chosen team to OnTeamSelectListener and
 * dismisses. View lookups are cached per view id.
 */
package app.contest.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.game.ViewIds
import app.base.BaseBottomSheet
import app.matchdetails.teams.MyTeamPickerAdapter
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton

class TeamPickerSheet(
    var dataList: ArrayList<MyTeamModel>,
    var onTeamSelectListener: OnTeamSelectListener,
    var gameCategory: String,
    var joinedTeamIDs: MutableList<String>,
    var isEnable: Boolean
) : BaseBottomSheet(), MyTeamPickerAdapter.TeamSelectionListener {
    /**
     * Lazy because requireContext needs the sheet to be attached; it is first accessed when
     * onActivityCreated sets it on the list.
     */
    val adapter by lazy {
        MyTeamPickerAdapter(
            requireContext(),
            dataList,
            gameCategory, this, this.joinedTeamIDs, false, isEnable
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frg_team_picker, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (getCachedView(ViewIds.tv_title) as TextView).setText(R.string.title_switch_team)
        (getCachedView(ViewIds.btn_join) as TextView).setText(R.string.switch_team)
        (getCachedView(ViewIds.btn_create_team) as MaterialButton).visibility = View.GONE
        // The !! throws if the layout has no item_list view.
        getCachedView(ViewIds.item_list)?.let { v ->
            v as RecyclerView
        }!!.adapter = adapter

        // Grows the sheet to full height, then expands it after layout, once the sheet has been
        // measured.
        if (dialog != null) {
            // Looks up the Material dialog's own sheet container, whose height and state are
            // changed below.
            val bottomSheet: View = dialog!!.findViewById(R.id.design_bottom_sheet)
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            view?.post { BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED }
        }

        (getCachedView(ViewIds.btn_join) as TextView).setOnClickListener {
            // Passes the adapter's current selection; the !! throws if no team is selected when
            // the button is pressed.
            onTeamSelectListener.onTeamSelected(adapter.selectedTeam!!)
            dismiss()
        }

        (getCachedView(ViewIds.iv_done) as AppCompatImageView).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Any selection change enables the join button; nothing here disables it again.
     */
    override fun onSelectionChanged() {
        (getCachedView(ViewIds.btn_join) as TextView).isEnabled = true
    }

    interface OnTeamSelectListener {
        fun onTeamSelected(mTeam: MyTeamModel)
    }

    val viewCache by lazy {
        mutableMapOf<Int, View?>()
    }

    /**
     * getOrPut treats a stored null as absent, so ids with no view are looked up again on later
     * calls.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        }
    }

    /**
     * Clearing drops views from the destroyed hierarchy, so a recreated view is looked up afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewDestroyed() {
        viewCache.clear()
    }
}

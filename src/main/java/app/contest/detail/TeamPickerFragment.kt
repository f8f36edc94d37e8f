/*
 * A bottom sheet that lists the user's teams for joining or creating a contest, with the selection
 * held by a MyTeamPickerAdapter. The adapter reports changes through onSelectionChanged, which
 * relabels the pay button with entry fee times selected count and syncs the select-all checkbox.
 * The checkbox's own listener either selects every team not already joined or clears the
 * selection. The join and create-team buttons dismiss the sheet before calling the
 * TeamSelectListener, and views come from an id cache cleared when the view is destroyed.
 */
package app.contest.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheet
import app.game.BuildConfig
import app.game.ViewIds
import app.matchdetails.teams.MyTeamPickerAdapter
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton

class TeamPickerFragment(
	var dataList: ArrayList<MyTeamModel>,
	var onTeamSelectListener: TeamSelectListener,
	val gameCategory: String,
	var showPrivateLeague: Boolean = false,
	var entryFee: Double? = null,
	var isJoinContest: Boolean? = false,
	var isCreateContest: Boolean? = false,
	var isPrivateContest: Boolean? = false,
	var joinedTeamIDs: List<String> = emptyList(),
	val teamCount: Int = dataList.size,
	val allowMultipleSelection: Boolean
) : BaseBottomSheet(), MyTeamPickerAdapter.TeamSelectionListener {

	private var viewCache: HashMap<Int, View?>? = null

	/**
	 * Created lazily because requireContext only works once the fragment is attached, and it
	 * receives teamCount > 1 and allowMultipleSelection.
	 */
	val viewModel: MyTeamPickerAdapter by lazy {
		MyTeamPickerAdapter(
			requireContext(), dataList, gameCategory,
			this, joinedTeamIDs, teamCount > 1, allowMultipleSelection
		)
	}

	/**
	 * In this sheet, onJoinRequested and onCreateTeamRequested are called only after dismiss().
	 */
	interface TeamSelectListener {
		fun onJoinRequested()
		fun onJoinedTeamIdsChanged(joinedTeamIds: List<String>)
		fun onCreateTeamRequested()
	}

	/**
	 * The checkbox listener is detached while isChecked is set and reattached afterwards, so this
	 * programmatic update does not run checkedChangeListener and refill or wipe the selection. The
	 * box is checked only in multiple mode and only when every unjoined team is selected, for
	 * example 3 selected out of 4 teams with 1 already joined.
	 */
	override fun onSelectionChanged() {
		updateJoinButton()
		//for all checkbox
		(findCachedView(ViewIds.rb_select_all) as CheckBox).setOnCheckedChangeListener(null)
		(findCachedView(ViewIds.rb_select_all) as CheckBox).isChecked =
			viewModel.allowMultiple &&
					viewModel.selectedTeamIds.size == viewModel.teams.filter {
						// Joined ids are strings, so each team's userTeamId is compared through
						// toString().
						!viewModel.joinedTeamIDs.contains(it.userTeamId.toString())
					}.size
		(findCachedView(ViewIds.rb_select_all) as CheckBox).setText(
			if ((findCachedView(ViewIds.rb_select_all) as CheckBox).isChecked) R.string.deselect_all
			else R.string.select_all
		)
		(findCachedView(ViewIds.rb_select_all) as CheckBox).setOnCheckedChangeListener(checkedChangeListener)
	}

	fun updateJoinButton() {
		// Only the first flag that is true picks the label, and if none is true the button keeps
		// its existing text.
		when {
			isJoinContest == true -> {
				(findCachedView(ViewIds.btn_join) as TextView).text =
					getString(R.string.join_and_pay, buildJoinButtonText())
			}
			isCreateContest == true -> {
				(findCachedView(ViewIds.btn_join) as TextView).text =
					getString(R.string.create_contest_and_pay, buildJoinButtonText())
			}
			isPrivateContest == true -> {
				(findCachedView(ViewIds.btn_join) as TextView).text =
					getString(R.string.join_private_contest_and_pay, buildJoinButtonText())
			}
		}
	}

	/**
	 * An empty selection shows "0"; otherwise the label is the fee times the count, so 25.0 with 3
	 * teams gives "75.0".
	 */
	fun buildJoinButtonText() =
		if (viewModel.selectedTeamIds.isEmpty()) "${0}" else "${entryFee?.times(viewModel.selectedTeamIds.size)}"

	/**
	 * Unchecking always clears the selection. Checking selects every unjoined team only in
	 * multiple-selection mode; otherwise it changes just the label.
	 */
	val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
		(findCachedView(ViewIds.rb_select_all) as CheckBox).setText(
			if (isChecked) R.string.deselect_all else R.string.select_all
		)
		if (isChecked) {
			if (viewModel.allowMultiple) {
				viewModel.selectedTeamIds.clear()
				viewModel.teams.forEach {
					if (!viewModel.joinedTeamIDs.contains(it.userTeamId.toString())) {
						viewModel.selectedTeamIds.add(it.userTeamId!!)
					}
				}
				viewModel.notifyDataSetChanged()
				// This calls back into onSelectionChanged, which detaches this listener before
				// touching the box, so it does not recurse.
				viewModel.itemSelectListener.onSelectionChanged()
			}
		} else {
			viewModel.selectedTeamIds.clear()
			viewModel.notifyDataSetChanged()
			viewModel.itemSelectListener.onSelectionChanged()
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// With one team or none, the select-all box keeps its layout visibility.
		if (teamCount > 1) (findCachedView(ViewIds.rb_select_all) as CheckBox).visibility = View.VISIBLE
		updateJoinButton()

		(findCachedView(ViewIds.item_list) as RecyclerView).adapter = viewModel

		// The sheet container is stretched to full height and expanded in a posted call, after
		// layout, so the sheet opens fully.
		dialog?.run {
			val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
			bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
			view?.post { BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED }
		}

		(findCachedView(ViewIds.btn_join) as TextView).setOnClickListener {
			dismiss()
			onTeamSelectListener.onJoinRequested()
		}

		(findCachedView(ViewIds.iv_done) as AppCompatImageView).setOnClickListener { dismiss() }

		(findCachedView(ViewIds.btn_create_team) as MaterialButton).setOnClickListener {
			dismiss()
			onTeamSelectListener.onCreateTeamRequested()
		}

		(findCachedView(ViewIds.btn_create_private_league) as MaterialButton).setOnClickListener {
			dismiss()
		}

		(findCachedView(ViewIds.rb_select_all) as CheckBox).setOnCheckedChangeListener(
			checkedChangeListener
		)

		(findCachedView(ViewIds.btn_create_private_league) as MaterialButton).visibility =
			if (showPrivateLeague && BuildConfig.HAS_FEATURE_PRIVATE_CONTEST && !BuildConfig.PRIVATE_CONTEST_HIDDEN) View.VISIBLE
			else View.GONE
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		inflater.inflate(R.layout.frg_team_picker, container, false)

	override fun onDestroyView() {
		super.onDestroyView()
		viewCache?.clear()
	}

	override fun show(manager: FragmentManager, tag: String?) {
		// Skips showing when the fragment is already added, so a repeated call does not add it a
		// second time.
		if (!isAdded) super.show(manager, tag)
	}

	// Looks up a child of the root view and caches it by id.
	fun findCachedView(id: Int): View? {
		val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
		var view = cache[id]
		// A cached null is treated as a miss, so only ids that were actually found are served from
		// the cache.
		if (view == null) {
			// No root view means no lookup and nothing stored.
			val root = getView() ?: return null
			view = root.findViewById(id)
			cache[id] = view
		}
		return view
	}

	fun clearViewCache() {
		viewCache?.clear()
	}

}

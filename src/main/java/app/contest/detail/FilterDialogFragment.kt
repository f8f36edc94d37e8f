/*
 * Bottom-sheet dialog that lists filter strings and edits a selection list it shares with the
 * caller. Each time its activity is created it refills selectedCopy, wires the list adapter and
 * the buttons, and posts a task that clears the sheet container's background. Views are found
 * through a per-fragment cache that onDestroyView empties.
 */
package app.contest.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentManager
import app.base.RecyclerAdapter
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import unnamed.FilterDialogClickListener

class FilterDialogFragment(val filters:ArrayList<String>,val selectedFilters:ArrayList<String>,val listener: FilterListener): BottomSheetDialogFragment() {
    val selectedCopy= ArrayList<String>()
    interface FilterListener{
        fun onApply()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clearing first stops the working copy from gaining duplicates when this runs again on
        // recreation.
        selectedCopy.clear()
        selectedCopy.addAll(selectedFilters)
        (findViewCached(ViewIds.rv_filter) as RecyclerView).adapter = RecyclerAdapter(R.layout.item_filter, filters, FilterBinder(this), R.id.tv_filter,
            FilterClickHandler(this)
        )
        // The posted task dereferences dialog with !!, hence this check; posting puts the
        // container lookup on a later main-thread pass.
        if (dialog != null) {
            view?.post(BottomSheetTransparentTask(this))
        }
        (findViewCached(ViewIds.btn_back) as AppCompatImageView).setOnClickListener { dismiss() }
        (findViewCached(ViewIds.btn_clear_all) as MaterialButton).setOnClickListener {
            // Removing index 0 once per element empties the list the caller also holds, instead of
            // replacing it, so listener.onApply() sees the change after the dismiss.
            repeat(selectedFilters.size) {
                selectedFilters.removeAt(0)
            }
            dismiss()
            listener.onApply()
        }
        // Apply copies the working selection into selectedFilters, notifies, then closes.
        (findViewCached(ViewIds.btn_apply) as TextView).setOnClickListener(FilterDialogClickListener(2, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.frg_filter_contest,
                container,
                false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips a second show while the fragment is already added, which the fragment manager
        // would reject.
        if (!isAdded)
            super.show(manager, tag)
    }

    private var viewCache: HashMap<Int, View?>? = null
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var cached = viewCache!![id]
        // A null from findViewById is stored too, but is looked up again on the next call because
        // stored null and missing look the same here.
        if (cached == null) {
            val view = view ?: return null
            cached = view.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }
}

/*
 * Expands a bottom sheet from a posted Runnable, and does nothing if the dialog fragment is no
 * longer added.
 */
package app.update.dialog

import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Posted once a bottom sheet dialog is laid out: opens its sheet fully expanded, so the whole
 * content shows without dragging.
 */
class BottomSheetExpander(private val sheet: DialogFragment, private val bottomSheet: View) : Runnable {
    override fun run() {
        if (!sheet.isAdded) return
        // BottomSheetBehavior.from throws when bottomSheet's layout params carry no
        // BottomSheetBehavior.
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}

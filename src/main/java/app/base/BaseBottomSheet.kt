/*
 * Base bottom sheet that applies the app's sheet theme when created and resolves a RequestManager
 * lazily through Koin. It shows long top snackbars on its own view with a fixed background color.
 * Subclasses get an onViewDestroyed hook that runs once the view is torn down.
 */
package app.base

import android.graphics.Color
import android.os.Bundle
import app.network.api.RequestManager
import com.abilitygames.elevenwicktes.R
import com.mellaria.helper.top_snack_bar.TopSnackbar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import org.koin.android.ext.android.inject

open class BaseBottomSheet : BottomSheetDialogFragment() {

    val cache: RequestManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, or the theme is not applied.
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.BsdTheme
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved state is written into outState.
        super.onSaveInstanceState(outState)
    }

    open fun onViewDestroyed() {}

    fun showErrorMessage(message: String) {

        // Nothing is shown if called before onCreateView or after onDestroyView.
        view?.let { view ->
            val snackBar =
                TopSnackbar.make(
                    view, message,
                    BaseTransientBottomBar.LENGTH_LONG
                )
            snackBar.view.setBackgroundColor(
                Color.parseColor("#dd5a5a")
            )
            snackBar.show()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so the hook sees the view already destroyed; by default it does
        // nothing.
        onViewDestroyed()
    }


}

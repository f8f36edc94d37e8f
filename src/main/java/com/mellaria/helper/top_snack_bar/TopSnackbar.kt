/*
 * Builds a material Snackbar and moves its view to the top centre by setting the gravity on its
 * FrameLayout or CoordinatorLayout layout params. Any other params type keeps the default bottom
 * placement, and the caller still calls show().
 */
package com.mellaria.helper.top_snack_bar

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

/**
 * A material Snackbar shown at the top of the screen instead of the bottom.
 */
object TopSnackbar {
    fun make(view: View, text: CharSequence, duration: Int): Snackbar =
        Snackbar.make(view, text, duration).apply {
            when (val params = this.view.layoutParams) {
                is FrameLayout.LayoutParams -> params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                is CoordinatorLayout.LayoutParams -> params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
        }
}

/*
 * Animates the splash screen into a second layout by applying a copy of that layout's constraints
 * to the live root over a 1.5 s transition, then takes the window out of full screen. SplashFrag
 * posts it to the root view's queue, so it can run after the fragment has gone, and the first
 * check then stops it.
 */
package app.splash

import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.abilitygames.elevenwicktes.R

import app.game.ViewIds

class SplashCloneRunnable(private val fragment: SplashFrag) : Runnable {
    override fun run() {
        if (fragment.context == null || fragment.activity == null || !fragment.isAdded) {
            return
        }
        val constraintSet = ConstraintSet()

        val inflater = fragment.requireContext().let { LayoutInflater.from(it) }
        // Inflated with no parent only so its constraints can be read; this view is never
        // attached.
        val cloneLayout = inflater.inflate(R.layout.frag_splash_clone, null) as ConstraintLayout

        // Copy the constraints of the target layout.
        constraintSet.clone(cloneLayout)

        val t = AutoTransition()
        t.interpolator =
            AnticipateOvershootInterpolator(1.0f)
        t.duration = 1500L

        // Begin delayed transition
        TransitionManager.beginDelayedTransition(
            fragment.requireView().findViewById(ViewIds.root),
            t
        )

        val layout = (fragment.requireView().findViewById(ViewIds.root) as ConstraintLayout)
        constraintSet.applyTo(layout)

        (fragment.requireView().findViewById(ViewIds.root) as ConstraintLayout).setConstraintSet(
            null
        )
        // Undoes the full-screen state that SplashFrag.onAttach set, once the animation has begun.
        fragment.requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
    }
}

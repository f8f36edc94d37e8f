package app.contest.create

import android.content.ComponentCallbacks
import app.analytics.CleverTapEventTracker

/**
 * Resolves the analytics event tracker lazily through the scope tied to the given component.
 */
class LazyInjectInit(
    private val requireParentFragment: ComponentCallbacks,
) : () -> Any? {
    override fun invoke(): Any? {
        return k.i.e.m.e.k.u0.j0(requireParentFragment).a.c().a(CleverTapEventTracker::class,null,null)
    }
}

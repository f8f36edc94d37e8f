/*
 * Each call fetches the tracker from the component's Koin container; it stores nothing itself.
 */
package app.contest.create

import android.content.ComponentCallbacks
import app.analytics.CleverTapEventTracker
import org.koin.android.ext.android.getKoin

class LazyInjectInit(
    private val requireParentFragment: ComponentCallbacks,
) : () -> Any? {
    override fun invoke(): Any? {
        return requireParentFragment.getKoin().get<CleverTapEventTracker>()
    }
}

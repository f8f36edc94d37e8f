/*
 * Ignores the emitted value and rebuilds the host's player list each time.
 */
package app.contest.create

import androidx.lifecycle.Observer

class LoadingStateObserver<T>(private val holder: PlayerStatsFragment) :
    Observer<T> {
    override fun onChanged(t: T) {
        holder.setupPlayerList()
    }
}

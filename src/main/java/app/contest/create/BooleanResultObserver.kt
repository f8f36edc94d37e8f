/*
 * Rebinds the owning MyTeamsFragment's teams whenever the observed value changes, ignoring the
 * value itself.
 */
package app.contest.create

import androidx.lifecycle.Observer

class BooleanResultObserver<T>(private val owner: MyTeamsFragment) : Observer<T> {
    override fun onChanged(o: T) { owner.bindTeams() }
}

package app.contest.create

import androidx.lifecycle.Observer

class BooleanResultObserver<T>(private val owner: LeagueCoordinatorHost) : Observer<T> {
    /**
     * The emitted value is ignored; any change rebinds the teams list.
     */
    override fun onChanged(o: T) { MyTeamsFragment.bindTeams(owner.fragment) }
}

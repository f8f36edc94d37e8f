/*
 * A no-op binder that leaves each league price row exactly as laid out.
 */
package app.contest.detail

import android.view.View
import com.mellaria.api.model.match_details.LeaguePrice

object EmptyPriceBinder : (View, LeaguePrice, Int) -> Unit {
    override fun invoke(view: View, data: LeaguePrice, pos: Int) {
        // rows need no extra binding
    }

}

/*
 * Passes a click to the host activity's back press; does nothing when detached.
 */
package app.contest.create

import android.view.View

class SeasonBackClickListener(private val fragment: PlayerSeasonInfoFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.activity?.onBackPressed()
    }

}

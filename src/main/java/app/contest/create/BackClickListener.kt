/*
 * Passes clicks on to the owning fragment's activity back press, if it is attached.
 */
package app.contest.create

import android.view.View

class BackClickListener(private val owner: CreateContestFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.activity?.onBackPressed()
    }
}

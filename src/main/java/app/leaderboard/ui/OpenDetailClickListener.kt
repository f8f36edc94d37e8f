/*
 * Opens the leaderboard detail screen with its animation. It passes the series view model's
 * current category under the key "67".
 */
package app.leaderboard.ui

import android.view.View
import androidx.core.os.bundleOf
import com.mellaria.main.dashboard.leaderboard.activity.LeaderboardDetailAct

internal class OpenDetailClickListener(val fragment: SeriesLeaderboardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.startActivityWithAnim(
            LeaderboardDetailAct::class.java, bundleOf(
                "67" to fragment.viewModel.category
            )
        )
    }
}

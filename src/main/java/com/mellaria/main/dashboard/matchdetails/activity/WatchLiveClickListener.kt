/*
 * Opens LiveMatchAct with the match's short name (empty if null) and the video id found in
 * updateHeader, using the activity's animated start.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.view.View
import com.mellaria.api.model.home.MatchModel

class WatchLiveClickListener(
    private val matchModel: MatchModel,
    private val videoId: String,
    private val act: MatchDetailAct
) : View.OnClickListener {
    override fun onClick(v: View) {
        act.startActivityWithAnim(
            LiveMatchAct::class.java,
            LiveMatchAct.createArguments(matchModel.shortName.orEmpty(), videoId)
        )
    }
}

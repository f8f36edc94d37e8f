/*
 * Adapter for live and completed match lists that reuses the base match-row binding and then
 * changes each row. onBindViewHolder lets the base class bind the row first. It then hides the
 * lineup, team, contest and won-amount views and sets up the watch button from listMode. openMatch
 * takes a YouTube video id from the match's stream URL and opens LiveMatchAct with the match short
 * name and that id.
 */
package app.dashboard.home

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.game.ViewIds
import app.base.BaseAct
import app.home.dialogs.MatchListAdapter
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.main.dashboard.matchdetails.activity.LiveMatchAct
import com.google.android.material.chip.Chip
import java.util.regex.Pattern

class LiveMatchListAdapter(
    context: Context,
    matches: ArrayList<MatchModel>,
    listMode: Int,
    gameCategory: String,
    baseActivity: BaseAct
) :
    MatchListAdapter(context, matches, listMode, gameCategory, baseActivity) {

    override fun onBindViewHolder(holder: MatchListAdapter.MatchViewHolder, position: Int) {
        // The base binding runs first so that the hide and show calls below come after it and win
        // over any visibility it sets.
        super.onBindViewHolder(holder, position)
        val view = holder.itemView
        // Hide the views not needed for live and completed matches
        view.findViewById<Chip>(ViewIds.tv_lineups_out).visibility = View.GONE
        view.findViewById<Chip>(ViewIds.tv_lineups_out_centered).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.tv_teams).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.tv_teams_centered).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.tv_contest).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.tv_contest_centered).visibility = View.GONE
        view.findViewById<AppCompatTextView>(ViewIds.tv_won_amount).visibility = View.GONE
        // Show the watch button; it is only enabled for live matches
        view.findViewById<TextView>(ViewIds.btn_watch).visibility = View.VISIBLE
        // In list mode 2 the button reads watch_live and is enabled. In every other mode it reads
        // watch_now and is disabled.
        view.findViewById<TextView>(ViewIds.btn_watch).setText(
            if (listMode == 2)
                R.string.watch_live
            else
                R.string.watch_now
        )
        view.findViewById<TextView>(ViewIds.btn_watch).isEnabled = listMode == 2
    }

    /**
     * The id stays empty when the stream URL is null or blank, or when no pattern matches.
     * LiveMatchAct is still opened in those cases, with an empty id.
     */
    override fun openMatch(matchModel: MatchModel) {
        var streamUrl: String? = matchModel.streamUrl
        var id = ""
        if (streamUrl != null && !streamUrl.isBlank()) {
            // Strip the YouTube host, then take the video id from the first matching pattern
            val hostMatcher =
                Pattern.compile("^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/").matcher(
                    streamUrl
                )
            if (hostMatcher.find()) {
                streamUrl = streamUrl.replace(hostMatcher.group(), "")
            }
            // The patterns are tried in list order, and the first one that finds a match decides
            // the id from its group 1. A null group gives an empty id.
            for (regex in AppHelpers.youtubeIdPatterns) {
                val m = Pattern.compile(regex).matcher(streamUrl)
                if (m.find()) {
                    id = m.group(1) ?: ""
                    break
                }
            }
        }
        // A null short name becomes an empty title.
        val title = matchModel.shortName ?: ""
        baseAct.startActivityWithAnim(
            LiveMatchAct::class.java,
            LiveMatchAct.createArguments(title, id)
        )
    }
}

/*
 * Gives the match-screen tests shared steps on top of AppTest. It reads a seeded match from the
 * backend state into the app's MatchModel, launches MatchDetailAct with the extras a match row
 * would pass, and hands out fragments and recycler rows only after they exist. A test calls
 * openMatch or openLive first, then matchFrag or fragment to reach a page, then row and count to
 * read its lists. Every lookup sits behind waitFor, so what it returns already has a view or is
 * laid out.
 */
package app.contest

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.AppTest
import app.contest.create.MatchDetailFrag
import backend.Contest
import backend.User
import backend.makeTeam
import com.google.gson.Gson
import com.mellaria.api.model.home.MatchModel
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct

/** Base of the match screens' tests: opening a match as its row does, finding its pages, rows and messages. */
abstract class MatchScreenTest : AppTest() {

    /**
     * Parses the backend's stored JSON for match id into the app's model with Gson; the !! throws
     * when no match has that id.
     */
    fun match(id: Int): MatchModel = Gson().fromJson(backend.state.match(id)!!, MatchModel::class.java)

    /** MatchDetailAct as a match row opens it: the row's match, its list mode (1 upcoming, 2 live) and game category. */
    fun openMatch(id: Int = 1, mode: Int = 1): MatchDetailAct {
        val intent = Intent(context, MatchDetailAct::class.java)
            .putExtras(MatchDetailAct.createArguments(match(id), mode, backend.state.match(id)!!["game_category"].asString))
        return launch(MatchDetailAct::class.java, intent)
    }

    /**
     * A live match's screen, pulled to refresh once its pages are up: its pages load on the scores' reply,
     * which the stand-in may send before the pager has made them (a device is slower than its first frame).
     */
    fun openLive(id: Int = 3): MatchDetailAct = openMatch(id, mode = 2).also { act ->
        val frag = matchFrag(act)
        // The refresh is only sent once the first page has a view, so the reply has a page to
        // fill.
        waitFor("first page") { frag.matchCategoryFragList.firstOrNull()?.view != null }
        act.onRefresh()
    }

    fun matchFrag(act: MatchDetailAct): MatchDetailFrag {
        // Waits for any MatchDetailFrag that has a view before looking it up below.
        waitFor("match pages") { act.supportFragmentManager.fragments.any { it is MatchDetailFrag && it.view != null } }
        return act.supportFragmentManager.fragments.filterIsInstance<MatchDetailFrag>().first()
    }

    /** The first fragment of type [T] in [act] (at any depth) once it has a view. */
    inline fun <reified T : Fragment> fragment(act: FragmentActivity): T = fragment(act, T::class.java)

    fun <T : Fragment> fragment(act: FragmentActivity, cls: Class<T>): T {
        // Lists the top-level fragments first and then every descendant, so a match held by the
        // activity itself wins over a nested one.
        fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        var found: T? = null
        waitFor(cls.simpleName) {
            // found is set again on each check, so the fragment returned is the one from the check
            // that passed.
            found = all(act.supportFragmentManager.fragments).filterIsInstance(cls).firstOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /** The row view at [position], laid out. */
    fun RecyclerView.row(position: Int): View {
        // Scrolling first gets the row bound, because findViewHolderForAdapterPosition gives null
        // for a position that isn't laid out.
        scrollToPosition(position)
        waitFor("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * A list with no adapter counts as 0 rows.
     */
    fun RecyclerView.count() = adapter?.itemCount ?: 0

    /** [user]'s teams for [matchId], made as the create-team endpoint stores them: their ids. */
    fun teams(user: User, matchId: Int, count: Int): List<Long> = (1..count).map { backend.makeTeam(user, matchId)["user_team_id"].asLong }

    /** Seeded contest [title] of match [matchId]. */
    fun contest(matchId: Int, title: String): Contest = backend.state.contests.all.first { it.matchId == "$matchId" && it.title == title }

    /**
     * Walks the view tree depth first. EditTexts and Buttons are TextViews, so their text counts
     * as well, and any other leaf adds nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** Whether [text] is on [act]'s screen (its snackbars included). */
    fun shows(act: Activity, text: String) = texts(act.window.decorView).any { it.contains(text) }
}

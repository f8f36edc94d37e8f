package app.contest.create

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.contest.MatchScreenTest
import app.contest.detail.TeamPickerFragment
import app.game.ViewIds
import backend.Prize
import com.mellaria.main.SplashAct
import com.mellaria.main.dashboard.HomeAct
import com.abilitygames.elevenwicktes.R
import com.google.android.material.tabs.TabLayout
import com.mellaria.api.model.match_details.LeaguesModel
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.matchdetails.activity.JoinPrivateLeagueAct
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct
import com.mellaria.main.dashboard.matchdetails.activity.PrivateLeagueAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Every test runs on a 360×640 dp xhdpi screen.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PrivateContestTest : MatchScreenTest() {

    /** Taps one of the contest list's buttons and opens the screen it starts. */
    private fun <T : Activity> fromContestList(act: MatchDetailAct, button: Int, cls: Class<T>): T {
        // The button sits in the ContestCallback fragment. follow then checks that it started cls
        // and launches that activity with the same intent.
        fragment<ContestCallback>(act).requireView().findViewById<View>(button).performClick()
        return follow(act, cls)
    }

    /** A private contest another player made for match 1, with one of five spots taken. */
    private fun friendsContest() = backend.state.contests.add("1", "Friends", "Private", 20.0, 5, listOf(Prize(1, 1, 100.0)),
        false, 1, code = "FRIENDS9", name = "Friends", payout = 85.0).also { c ->
        with(backend.state.contests) { c.seed(1) }
    }

    /** Picks the first team in the picker, checks what its button says, and taps it. */
    private fun joinWithFirstTeam(act: FragmentActivity, label: String) {
        val picker = fragment<TeamPickerFragment>(act).requireView()
        // Row 0 is the user's first team. Tapping its main layout selects it, after which the join
        // button's label is checked.
        picker.findViewById<RecyclerView>(ViewIds.item_list).row(0).findViewById<View>(ViewIds.ll_main).performClick()
        assertEquals(label, picker.findViewById<TextView>(ViewIds.btn_join).text.toString())
        picker.findViewById<View>(ViewIds.btn_join).performClick()
    }

    /**
     * EditTextLayout wraps the field, so the text is set on its inner EditText.
     */
    private fun type(root: View, id: Int, text: String) = root.findViewById<EditTextLayout>(id).editText.setText(text)

    /** Opens the create form from match 1, asks for 500 to win among 10 spots and goes on to its winning breakups. */
    private fun fillCreateForm(): Pair<PrivateLeagueAct, RecyclerView> {
        val create = fromContestList(openMatch(), R.id.btn_create_private_league, PrivateLeagueAct::class.java)
        val form = fragment<CreateContestFragment>(create).requireView()
        type(form, ViewIds.edt_contest_name, "Office league")
        type(form, ViewIds.edt_contest_size, "10")
        type(form, ViewIds.edt_contest_prize, "500")
        // 500 to win among 10 spots, with the platform's 15%
        waitFor("entry fee") { form.findViewById<TextView>(ViewIds.tv_entry_fee).text.toString() == "₹ 58" }
        form.findViewById<View>(ViewIds.btn_create_contest).performClick()

        val breakups = fragment<WinningBreakupFragment>(create).requireView().findViewById<RecyclerView>(ViewIds.item_list)
        // For this pool the breakup screen offers three breakups: one, two and three winners.
        waitFor("breakups") { breakups.count() == 3 }
        return create to breakups
    }

    @Test
    fun createsAPrivateContestWithTheChosenBreakupAndJoinsIt() {
        val user = loginAs()
        user.balance = 100.0
        teams(user, 1, 1)
        val (create, breakups) = fillCreateForm()
        assertEquals(listOf("1 Winner", "2 Winners", "3 Winners"),
            (0..2).map { breakups.row(it).findViewById<TextView>(ViewIds.tv_header_title).text.toString() })
        val second = breakups.row(1)
        // In the two-winner breakup, the first prize is ₹ 300 of the 500 pool.
        assertEquals("₹ 300", second.findViewById<RecyclerView>(ViewIds.rv_winning_breakup).row(0)
            .findViewById<TextView>(ViewIds.tv_prize).text.toString())
        second.findViewById<View>(ViewIds.root).performClick()
        // The tapped breakup is marked selected, and the contest is created with it.
        assertTrue(breakups.row(1).isSelected)
        fragment<WinningBreakupFragment>(create).requireView().findViewById<View>(ViewIds.btn_create_contest).performClick()
        joinWithFirstTeam(create, "Create contest & pay ₹ 58.0")

        waitFor("invite screen") { create.isFinishing }
        val made = backend.state.contests.all.last()
        // The prizes are stored as 60 and 40, the two-winner split as shares of the pool (300 is
        // 60% of 500).
        assertEquals(listOf(60.0, 40.0), made.prizes.map { it.amount })
        assertEquals(listOf(user), made.entries.map { it.user })
        // The 58 fee paid on creation leaves 100 − 58 = 42.
        assertEquals(42.0, user.balance, 0.001)
        val invite = shadowOf(create).nextStartedActivity
        assertEquals(PrivateLeagueAct::class.java.name, invite.component!!.className)
        assertEquals(made.code, (invite.getSerializableExtra("18") as LeaguesModel).contestCode)
    }

    @Test
    fun theFormAsksForAMissingNameAndRefusesAOneSpotContest() {
        loginAs()
        val create = fromContestList(openMatch(), R.id.btn_create_private_league, PrivateLeagueAct::class.java)
        val form = fragment<CreateContestFragment>(create).requireView()
        form.findViewById<View>(ViewIds.btn_create_contest).performClick()
        // An empty name is caught first, when create is tapped.
        waitFor("name asked") { shows(create, "Please enter the contest name") }
        type(form, ViewIds.edt_contest_name, "Solo")
        type(form, ViewIds.edt_contest_size, "1")
        type(form, ViewIds.edt_contest_prize, "100")
        // A size of 1 is outside 2 to 500, so no fee is worked out for it.
        waitFor("size refused") { shows(create, "Contest size must be between 2 and 500") }
        assertEquals("", form.findViewById<TextView>(ViewIds.tv_entry_fee).text.toString())
        form.findViewById<View>(ViewIds.btn_create_contest).performClick()
        assertTrue(fragment<CreateContestFragment>(create).isVisible)
        // The refused form stays up and no breakup screen is added.
        assertEquals(0, create.supportFragmentManager.fragments.count { it is WinningBreakupFragment })
        // a size past what a number holds, and the field left: the form stays as it is
        type(form, ViewIds.edt_contest_size, "99999999999")
        form.findViewById<EditTextLayout>(ViewIds.edt_contest_size).editText.apply { onFocusChangeListener.onFocusChange(this, false) }
        assertTrue(fragment<CreateContestFragment>(create).isVisible)
    }

    @Test
    fun invitesFriendsWithTheCodeAndShareLink() {
        val user = loginAs()
        val friends = friendsContest()
        // Entering the user puts the contest in My Contests, the second tab, from where it is
        // shared.
        backend.state.contests.enter(friends, user, teams(user, 1, 1)[0], "T1")
        // shared from its row in My Contests
        val act = openMatch()
        matchFrag(act).requireView().findViewById<TabLayout>(ViewIds.tab_match_category).getTabAt(1)!!.select()
        val mine = fragment<MyContestsFragment>(act).requireView().findViewById<RecyclerView>(ViewIds.rv_my_contests)
        waitFor("my contests") { mine.count() == 1 }
        mine.row(0).findViewById<View>(ViewIds.iv_share_private_league).performClick()
        val invite = follow(act, PrivateLeagueAct::class.java)
        val page = fragment<InviteFriendsFragment>(invite)
        assertEquals("FRIENDS9", page.requireView().findViewById<TextView>(R.id.tv_contest_code).text.toString())
        // The share link comes in later. The test waits until argument "63" holds it before
        // sharing.
        waitFor("share link") { page.arguments?.getString("63") != null }

        page.requireView().findViewById<View>(R.id.btn_copy).performClick()
        val clip = context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        // Copy puts just the code on the clipboard.
        assertEquals("FRIENDS9", clip)

        page.requireView().findViewById<View>(R.id.btn_share_options).performClick()
        // Sharing opens a chooser. The message is in the wrapped EXTRA_INTENT and must hold the
        // code and the invite link with its sport, match and code.
        val share = shadowOf(invite).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val message = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(message, message.contains("FRIENDS9") && message.contains("https://fantasy.example/invite?sporttype=Cricket&matchid=1&code=FRIENDS9"))

        page.requireView().findViewById<View>(R.id.btn_share_whatsapp).performClick()
        // The WhatsApp button targets that app's package.
        assertEquals("com.whatsapp", shadowOf(invite).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.`package`)
    }

    @Test
    fun theSharedInviteLinkOpensTheJoinScreenOfItsContest() {
        val host = loginAs()
        host.balance = 100.0
        teams(host, 1, 1)
        val (create, breakups) = fillCreateForm()
        breakups.row(0).findViewById<View>(ViewIds.root).performClick()
        fragment<WinningBreakupFragment>(create).requireView().findViewById<View>(ViewIds.btn_create_contest).performClick()
        joinWithFirstTeam(create, "Create contest & pay ₹ 58.0")
        waitFor("invite screen") { create.isFinishing }
        val invite = follow(create, PrivateLeagueAct::class.java)
        val page = fragment<InviteFriendsFragment>(invite)
        waitFor("share link") { page.arguments?.getString("63") != null }
        page.requireView().findViewById<View>(R.id.btn_share_options).performClick()
        val message = shadowOf(invite).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link is taken from the shared text, as a friend would receive it.
        val link = Regex("https://\\S+").find(message)!!.value
        val made = backend.state.contests.all.last()

        // a friend, logged in, opens the link: the system hands it to the splash
        val friend = loginAs("player2")
        friend.balance = 100.0
        teams(friend, 1, 1)
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest must route a browsable VIEW of the link to SplashAct.
        assertEquals(SplashAct::class.java.name, context.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val splash = launch(SplashAct::class.java, view.setClassName(context, SplashAct::class.java.name))
        // Splash goes on to HomeAct, which then opens the join screen with the link's code filled
        // in.
        waitFor("home") { shadowOf(splash).peekNextStartedActivity() != null }
        val home = follow(splash, HomeAct::class.java)
        waitFor("join screen") { shadowOf(home).peekNextStartedActivity() != null }
        val join = follow(home, JoinPrivateLeagueAct::class.java)
        val joinPage = fragment<com.mellaria.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag>(join).requireView()
        assertEquals(made.code, joinPage.findViewById<EditText>(R.id.edt_enter_contest_code).text.toString())
        joinPage.findViewById<View>(R.id.btn_join_contest).performClick()
        joinWithFirstTeam(join, "Join private contest & pay ₹ 58.0")
        waitFor("joined") { join.isFinishing }
        // The friend joins with a team, and the contest holds the host's entry and then the
        // friend's.
        assertEquals(listOf(host, friend), made.entries.map { it.user })
    }

    @Test
    fun joinsAPrivateContestByItsCode() {
        val user = loginAs()
        user.balance = 50.0
        teams(user, 1, 1)
        val friends = friendsContest()
        val join = fromContestList(openMatch(), R.id.btn_join_private_league, JoinPrivateLeagueAct::class.java)
        val page = fragment<com.mellaria.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag>(join).requireView()
        // The code is typed in lower case and still finds FRIENDS9.
        page.findViewById<EditText>(R.id.edt_enter_contest_code).setText("friends9")
        page.findViewById<View>(R.id.btn_join_contest).performClick()
        joinWithFirstTeam(join, "Join private contest & pay ₹ 20.0")
        waitFor("joined") { join.isFinishing }
        // The join adds to the seeded entry, and the 20 fee leaves 50 − 20 = 30.
        assertEquals(2, friends.entries.size)
        assertEquals(30.0, user.balance, 0.001)
    }

    @Test
    fun anUnknownCodeOrAFullContestIsRefused() {
        loginAs()
        val friends = friendsContest()
        val join = fromContestList(openMatch(), R.id.btn_join_private_league, JoinPrivateLeagueAct::class.java)
        val page = fragment<com.mellaria.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag>(join).requireView()
        page.findViewById<EditText>(R.id.edt_enter_contest_code).setText("NOSUCH1")
        page.findViewById<View>(R.id.btn_join_contest).performClick()
        waitFor("unknown code") { shows(join, "Invalid contest code") }
        // After seed(4) the five-spot contest is expected to be full.
        with(backend.state.contests) { friends.seed(4) }
        page.findViewById<EditText>(R.id.edt_enter_contest_code).setText("FRIENDS9")
        page.findViewById<View>(R.id.btn_join_contest).performClick()
        waitFor("full") { shows(join, "This contest is full") }
        // Both refusals keep the join screen open.
        assertTrue(!join.isFinishing)
    }
}

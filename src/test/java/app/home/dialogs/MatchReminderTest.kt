/*
 * Drives the match reminder flow end to end under Robolectric. The home tab's Cricket list is
 * loaded, a match's bell opens a bottom sheet, and choosing a lead time enqueues unique work named
 * "Reminder_1", whose WorkInfo the tests poll. Each test gets a fresh WorkManager from the @Before
 * hook, and the @After hook clears it so no queue carries over. The helpers must run in order:
 * cricket() waits for the dashboard, the sport pager and the end of the shimmer before bell() can
 * find a row, and sheet() reads whichever dialog was shown last.
 */
package app.home.dialogs

import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.AppTest
import app.base.TitledFragmentAdapter
import app.contest.detail.HomeFragment
import app.contest.detail.MatchListFragment
import app.dashboard.home.HomeContainerFrag
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.main.SplashAct
import com.mellaria.main.dashboard.HomeAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

class MatchReminderTest : AppTest() {

    /** WorkManager as the app's Configuration.Provider would start it, with a real executor (library manifests are not merged). */
    @Before
    fun startWorkManager() {
        // A single-thread executor runs the work for real, so the state changes that waitForWork
        // polls for actually happen.
        val config = Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build()
        // Installing this instance as the delegate makes WorkManager.getInstance(context), in the
        // app and in reminder(), return it.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    @After
    fun stopWorkManager() = WorkManagerImpl.setDelegate(null)

    /** The home tab's Cricket list, loaded. */
    private fun cricket(): MatchListFragment {
        loginAs()
        val home = launch(HomeAct::class.java)
        // The container is looked up again on each poll because it may not be attached yet, and
        // waiting for its view keeps tabItems from being read before it is built.
        waitFor("dashboard") { home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().firstOrNull()?.view != null }
        val tab = home.supportFragmentManager.fragments.filterIsInstance<HomeContainerFrag>().first().tabItems[0].first as HomeFragment
        waitFor("sport tabs") { tab.view?.findViewById<ViewPager>(ViewIds.vp_home_match_list)?.adapter != null }
        // Page 0 of the sport pager is taken as the Cricket list.
        val page = (tab.requireView().findViewById<ViewPager>(ViewIds.vp_home_match_list).adapter as TitledFragmentAdapter).mFragmentList[0] as MatchListFragment
        // The list counts as loaded once the shimmer placeholder is hidden.
        waitFor("matches") { page.view?.findViewById<View>(ViewIds.shimmer_match_list)?.visibility == View.GONE }
        return page
    }

    /** The bell of the match at [position], as the list shows it now. */
    private fun bell(page: MatchListFragment, position: Int = 0): View {
        val rv = page.requireView().findViewById<RecyclerView>(ViewIds.rv_match_list)
        // Measuring and laying out over a 1080 by 4000 box makes the RecyclerView bind its
        // holders; without it findViewHolderForAdapterPosition can return null.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(ViewIds.btn_match_notification)
    }

    /**
     * Reads the sheet of the most recent dialog, so it must be called after the click that opens
     * that dialog.
     */
    private fun sheet(): View = ShadowDialog.getLatestDialog().findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

    /**
     * Returns null until the unique work exists; get() blocks on the query's future.
     */
    private fun reminder(): WorkInfo? = WorkManager.getInstance(context).getWorkInfosForUniqueWork("Reminder_1").get().firstOrNull()

    private fun waitForWork(state: WorkInfo.State) = waitFor("work $state") { reminder()?.state == state }

    @Test
    fun aReminderSchedulesTheWorkBeforeTheCloseAndRemovingItCancelsIt() {
        val page = cricket()
        assertFalse(bell(page).isSelected)
        bell(page).performClick()
        sheet().findViewById<View>(ViewIds.btn_30_minutes).performClick()
        // ENQUEUED here means the work is waiting out an initial delay rather than running at
        // once.
        waitForWork(WorkInfo.State.ENQUEUED)
        // match 1 closes in two hours: the reminder is due 30 minutes before
        val id = reminder()!!.id.toString()
        // The DAO is read through another executor and awaited with get(), which keeps the
        // database query off the test's main thread; id is the WorkInfo's UUID as text.
        val spec = Executors.newSingleThreadExecutor().submit<WorkSpec> { WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(id) }.get()
        // Two hours to close minus 30 minutes gives 90 minutes of delay; the lower bound of 89
        // allows for the time that passes between scheduling and this check.
        assertTrue(spec.initialDelay in 89 * 60_000L..90 * 60_000L)
        assertTrue(bell(page).isSelected)

        bell(page).performClick()
        // Tapping a selected bell asks for confirmation instead of removing the reminder at once,
        // and the message names the match.
        assertEquals(page.getString(R.string.label_reminder_remove_confirmation, "IND vs AUS"),
            sheet().findViewById<TextView>(ViewIds.tv_confirmation).text.toString())
        sheet().findViewById<View>(ViewIds.btn_remove).performClick()
        // Confirming cancels the unique work, which then reports CANCELLED.
        waitForWork(WorkInfo.State.CANCELLED)
        assertFalse(bell(page).isSelected)
    }

    @Test
    fun theDueReminderPostsHowSoonTheMatchClosesAndOpensTheApp() {
        // match 1 closes in 20.5 minutes, so a 30-minute reminder is already due
        backend.state.match(1)!!.addProperty("close_datetime",
            SimpleDateFormat("MMMMM dd, yyyy hh:mm:ss a", Locale.US).format(Date(System.currentTimeMillis() + 20 * 60_000 + 30_000)))
        val page = cricket()
        bell(page).performClick()
        sheet().findViewById<View>(ViewIds.btn_30_minutes).performClick()
        // SUCCEEDED means the worker has already run and posted its notification.
        waitForWork(WorkInfo.State.SUCCEEDED)
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(context.getString(R.string.match_notification_title), shadowOf(shown).contentTitle)
        // The body shows 20: the extra 30 seconds are dropped rather than rounded up.
        assertEquals(context.getString(R.string.match_notification_body, "IND vs AUS", 20), shadowOf(shown).contentText)
        // The content intent targets SplashAct, so tapping the notification opens the app.
        assertEquals(SplashAct::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
        // each reminder fires once
        assertFalse(context.getSharedPreferences("MatchNotification", 0).contains("Reminder_1"))
    }
}

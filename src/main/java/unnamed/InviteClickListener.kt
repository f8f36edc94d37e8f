/*
 * Handles clicks on the invite-friends screen, with the integer action choosing what to do with
 * the InviteFriendsFragment passed as target. Action 0 goes back, 1 copies the contest code to the
 * clipboard, and 2 and 3 call shareContest with false and true. Any other code throws
 * NullPointerException.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.contest.create.InviteFriendsFragment
import com.abilitygames.elevenwicktes.R

class InviteClickListener(private val action : Int, private val target : Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                (target as InviteFriendsFragment)
                    .activity
                    ?.onBackPressed()
            }
            1 -> {
                try {
                    val clipboard =
                        (target as InviteFriendsFragment)
                            .context!!
                            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The contest code is copied in upper case under a label taken from the invite
                    // string, so a shown code abc12 is copied as ABC12.
                    val clip = ClipData.newPlainText(
                        (target as InviteFriendsFragment).getString(R.string.invite_a_friend),
                        ((target as InviteFriendsFragment).findCachedViewById(R.id.tv_contest_code) as TextView).text.toString().toUpperCase()
                    )
                    clipboard.setPrimaryClip(clip)
                } catch (e: Exception) {
                    // Any failure getting the clipboard or setting the clip ends the click here,
                    // so the toast is shown only after a successful copy.
                    return
                }

                // A failure while showing the toast is swallowed, because the copy has already
                // been made.
                try {
                    Toast.makeText(
                        (target as InviteFriendsFragment).context!!,
                        R.string.copied_successfully, Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                }
            }
            2 -> {
                // Actions 2 and 3 differ only in the boolean passed to shareContest.
                with(InviteFriendsFragment) { (target as InviteFriendsFragment).shareContest(false) }
            }
            3 -> {
                with(InviteFriendsFragment) { (target as InviteFriendsFragment).shareContest(true) }
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}

/*
 * Shows the invite screen for a private contest and lets the user share its code. loadData fills
 * the contest code and match header from the fragment arguments and the host activity's intent. It
 * wires the back, copy and two share buttons to InviteClickListener with action indexes 0 to 3.
 * When the arguments hold no share link, loadData shows a progress dialog and asks the presenter
 * for one. The answer arrives in onContestError, which stores the link back into the arguments so
 * shareContest can put it in the message, or finishes the activity when none came.
 */
package app.contest.create

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ShareCompat
import app.util.AppHelpers
import com.google.gson.JsonElement
import app.base.BaseFragment
import app.matchdetail.api.PrivateLeagueListener
import app.match.callbacks.PrivateLeagueCallbacks
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.match_details.LeaguesModel
import com.mellaria.api.model.match_details.response.ResCreatePrivateContest
import com.mellaria.api.model.private_league.response.ResCalculateEntryFee
import com.mellaria.api.model.private_league.response.ResContestCodeCheck
import com.mellaria.api.model.private_league.response.ResWinningBreakup
import com.mellaria.helper.custom.CircularImageView
import com.mellaria.helper.custom.CountDownTimerTextView
import com.google.android.material.button.MaterialButton
import java.util.Locale
import unnamed.InviteClickListener

class InviteFriendsFragment : BaseFragment(), PrivateLeagueCallbacks {
    private val screenName = javaClass.simpleName
    /**
     * Lazy, so the presenter is built with this fragment as its callback target on first use in
     * loadData.
     */
    private val presenter: PrivateLeagueListener by lazy { PrivateLeagueListener(this) }
    /**
     * Set in loadData from the activity intent; shareContest reads match.shortName, so calling it
     * before loadData throws UninitializedPropertyAccessException.
     */
    private lateinit var match: MatchModel


    companion object {
        @JvmStatic
        fun InviteFriendsFragment.shareContest(whatsApp: Boolean) {
            // The code is taken from the on-screen text, uppercased in the device locale, and the
            // link comes from the arguments, where onContestError stores it; if no link has been
            // stored yet, an empty link is used.
            val shareMessage = getString(
                R.string.share_contest_message,
                match.shortName,
                requireView().findViewById<TextView>(R.id.tv_contest_code).text.toString()
                    .uppercase(Locale.getDefault()),
                arguments?.getString("63", null) ?: ""
            )
            // The message is put straight onto the builder's intent as EXTRA_TEXT, and the type is
            // set to plain text so text-handling apps are offered.
            val shareIntent = ShareCompat.IntentBuilder.from(activity!!)
                .apply {
                    // Set the message
                    this.intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    setType("text/*")
                }.intent
            if (whatsApp) {
                // Restricting the package limits the chooser to the WhatsApp app's targets.
                shareIntent.setPackage("com.whatsapp")
            }
            try {
                startActivity(Intent.createChooser(shareIntent, "Share Contest"))
            } catch (e: Exception) {
            }
        }
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_invite_friends
    }


    override fun loadData() {
        requireView().apply {
            findViewById<TextView>(R.id.txt_title).text = getString(R.string.invite_a_friend)
            // Each InviteClickListener gets an action index (0 back, 1 copy, 2 share options, 3
            // WhatsApp) plus this fragment.
            findViewById<ImageView>(R.id.iv_back).setOnClickListener(InviteClickListener(0, this@InviteFriendsFragment))
            findViewById<MaterialButton>(R.id.btn_copy).setOnClickListener(InviteClickListener(1,this@InviteFriendsFragment))
            findViewById<RelativeLayout>(R.id.btn_share_options).setOnClickListener(InviteClickListener(2,this@InviteFriendsFragment))
            findViewById<RelativeLayout>(R.id.btn_share_whatsapp).setOnClickListener(InviteClickListener(3, this@InviteFriendsFragment))
            findViewById<TextView>(R.id.tv_contest_code).text = arguments?.getString("43", null) ?: ""
            // Hard cast: a missing or differently typed extra makes this line throw, so the host
            // activity must supply a MatchModel.
            match = activity?.intent?.getSerializableExtra("14") as MatchModel
            activity?.intent?.getStringExtra("15")
            findViewById<View>(R.id.row_match_list).apply {
                findViewById<TextView>(R.id.tv_team1_name).text = match.seasonAShortName
                findViewById<TextView>(R.id.tv_team2_name).text = match.seasonBShortName

                AppHelpers.loadImage(
                    findViewById<CircularImageView>(R.id.iv_left_team_flag),
                    "https://cdn.example/teams/" + match.teamAImage,
                    null,
                    R.drawable.ic_left_team_placeholder,
                    false
                )
                AppHelpers.loadImage(
                    findViewById<CircularImageView>(R.id.iv_right_team_flag),
                    "https://cdn.example/teams/" + match.teamBImage,
                    null,
                    R.drawable.ic_right_team_placeholder,
                    false
                )
                findViewById<TextView>(R.id.tv_match_desc).text = match.seasonName
                match.closeDateTime?.let {
                    findViewById<CountDownTimerTextView>(R.id.tv_time_left).setDateTime(it, false)
                }

                // Dims the whole match row when no contest slots remain, e.g. contestSize 0 gives
                // alpha 0.5 and 5 gives 1.0; a null size leaves alpha as it was.
                match.contestSize?.let {
                    (findViewById<View>(R.id.root) as ViewGroup).apply {
                        if (it <= 0)
                            alpha = 0.5f
                        else
                            alpha = 1.0f
                    }
                }
                // The collab label is shown only for non-empty text and is removed from the layout
                // otherwise.
                if (!match.collabText.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_collab_text).text = match.collabText
                    findViewById<TextView>(R.id.tv_collab_text).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_collab_text).visibility = View.GONE
                }
            }

            // A missing or blank link both trigger a fetch, so the dialog shown here is dismissed
            // in showAlert or onContestError.
            if (arguments?.getString("63", null)
                    .isNullOrBlank()
            ) {
                showProgressDialog()
                // Safe cast: a missing league passes an empty id to the presenter.
                val league = activity?.intent?.extras?.getSerializable("18") as? LeaguesModel
                presenter.getShareLink(league?.privateLeagueId?:"", this@InviteFriendsFragment.javaClass)
            }

        }
    }

    /**
     * Any error dismisses the dialog, shows a long toast when a context is still attached, and
     * then closes the screen.
     */
    override fun showAlert(errorMessage: String, code: Int, alertType: Int) {
        dismissProgressDialog()
        if (activity?.applicationContext != null) {
            Toast.makeText(activity!!.applicationContext, errorMessage, Toast.LENGTH_LONG).show()
        }
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Despite its name, this callback carries the share link under data.share_link; storing it in
     * the arguments is what shareContest later reads, and a blank link closes the screen.
     */
    override fun onContestError(response: JsonElement) {
        dismissProgressDialog()
        val shareLink = AppHelpers.getString(AppHelpers.getJsonObject(response, "data"), "share_link")
        if (!shareLink.isNullOrBlank()) {
            arguments?.putString("63", shareLink)
        } else {
            activity?.finish()
        }

    }

    /**
     * The remaining PrivateLeagueCallbacks methods are not used by this screen.
     */
    override fun onContestCodeChecked(resContestCodeCheck: ResContestCodeCheck) {
        //nothing to do
    }

    override fun onPrivateContestCreated(response: ResCreatePrivateContest) {
        //nothing to do
    }

    override fun onEntryFeeCalculated(resCalculateEntryFee: ResCalculateEntryFee) {
        //nothing to do
    }

    override fun onWinningBreakupLoaded(resWinningBreakup: ResWinningBreakup) {
        //nothing to do
    }
}

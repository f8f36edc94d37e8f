/*
 * Binds a list of match records into RecyclerView rows that show both teams, their flags, a
 * countdown to the close time, contest and winnings counts, toss results and a reminder bell.
 * onCreateViewHolder inflates a row, MatchViewHolder attaches its click listeners once, and
 * bindMatch refills the row every time it is shown, first hiding optional views so a recycled row
 * keeps nothing from its last match. Clicks go through onClick, which opens the match via
 * openMatch, shows an info tooltip, adds or removes a reminder through bottom sheet dialogs, or
 * hands lineups taps to onMatchClick. Reminder state lives in the "MatchNotification" preferences:
 * bind reads it for the bell, and both dialogs change it and then redraw the list. listMode 1
 * turns on extra row features: fading, the lineups box, league text, the bell and a time-up check.
 */
package app.home.dialogs

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.home.MatchModel
import com.mellaria.api.model.home.response.TossActionType
import com.mellaria.helper.custom.CircularImageView
import com.mellaria.helper.custom.CountDownTimerTextView
import com.mellaria.main.dashboard.matchdetails.activity.MatchDetailAct
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import app.base.BaseAct
import app.game.ViewIds
import app.util.AppHelpers
import com.mellaria.background.MatchNotificationWorker
import it.sephiroth.android.library.xtooltip.ClosePolicy
import it.sephiroth.android.library.xtooltip.Tooltip

/**
 * listMode 1 enables the extra row features, openDirectly decides whether openMatch skips its
 * checks, and onMatchClick receives lineups taps. The list is read at each call, so edits to it
 * appear only after a notify call.
 */
open class MatchListAdapter(var context: Context, var matchModel: ArrayList<MatchModel>,
                       protected val listMode: Int, private val gameCategory : String,
                       protected var baseAct : BaseAct, private var  openDirectly : Boolean = true,
                       private var onMatchClick: ((MatchModel) -> Unit)? = null
    ) : RecyclerView.Adapter<MatchListAdapter.MatchViewHolder>() {

    /**
     * Built once from the constructor context and reused for every row inflated.
     */
    private var inflater = LayoutInflater.from(context)
    /**
     * Keeps the one tooltip now on screen, so the next info click can dismiss it before building a
     * new one.
     */
    var tooltip: Tooltip? = null


    override fun getItemCount(): Int {
        return matchModel.size
    }

    /**
     * All row filling is done in bindMatch.
     */
    override fun onBindViewHolder(holder: MatchViewHolder, position: Int) {
        bindMatch(holder, position)

    }

    /**
     * viewType is ignored, so every row uses the same layout; attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchViewHolder {
        val v = inflater.inflate(R.layout.row_match_list, parent, false)
        return MatchViewHolder(v)
    }

    private fun bindMatch(holder: MatchViewHolder, position: Int) {

        val itemView = holder.itemView
        // This local shadows the list property, so inside this method matchModel means the single
        // match at position.
        val matchModel: MatchModel = this.matchModel[position]

        // Running inside with(itemView) makes every findViewById below search only this row.
        with(itemView){

        findViewById<TextView>(ViewIds.tv_team1_name).text =  matchModel.seasonAShortName
        findViewById<TextView>(ViewIds.tv_team2_name).text =  matchModel.seasonBShortName
        findViewById<TextView>(ViewIds.tv_match_desc).text = matchModel.seasonName

        // With no close time the countdown view is not given a new value.
        matchModel.closeDateTime?.let {
            findViewById<CountDownTimerTextView>(ViewIds.tv_time_left).setDateTime(
                it,
                false
            )
        }

        // The small flags are always loaded; each URL is a fixed base path plus the team's image
        // name, with a side-specific placeholder drawable.
        AppHelpers.loadImage(
            findViewById<CircularImageView>(ViewIds.iv_left_team_flag),
            "https://media.example/assets/teams/" + matchModel.teamAImage,
            null,
            R.drawable.ic_left_team_placeholder,
            false
        )


        AppHelpers.loadImage(
            findViewById<CircularImageView>(ViewIds.iv_right_team_flag),
            "https://media.example/assets/teams/" + matchModel.teamBImage,
            null,
            R.drawable.ic_right_team_placeholder,
            false
        )

            // Only a value of exactly true shows the large flags and gradient; anything else hides
            // all three, so a recycled row never keeps them.
            if(matchModel.isGradientFlag == true){
                AppHelpers.loadImage(
                    findViewById<ImageView>(ViewIds.iv_left_team_big_flag),
                    "https://media.example/assets/teams/" + matchModel.teamAImage,
                    null,
                    R.drawable.ic_left_team_placeholder,
                    false
                )


                AppHelpers.loadImage(
                    findViewById<ImageView>(ViewIds.iv_right_team_big_flag),
                    "https://media.example/assets/teams/" + matchModel.teamBImage,
                    null,
                    R.drawable.ic_right_team_placeholder,
                    false
                )
                findViewById<View>(ViewIds.flag_gradient_view).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.iv_left_team_big_flag).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.iv_right_team_big_flag).visibility = View.VISIBLE
            }else{
                findViewById<View>(ViewIds.flag_gradient_view).visibility = View.GONE
                findViewById<ImageView>(ViewIds.iv_left_team_big_flag).visibility = View.GONE
                findViewById<ImageView>(ViewIds.iv_right_team_big_flag).visibility = View.GONE
            }

        /* Reduce Alpha of row in list mode if no contest is present */
        if (listMode == 1) {
            // Fading applies only in listMode 1: a contestSize of 0 or less gives 0.5, while null
            // or any positive size gives full opacity.
            findViewById<ConstraintLayout>(ViewIds.root).alpha =
                when {
                    matchModel.contestSize != null && matchModel.contestSize!! <= 0L -> 0.5F
                    else -> 1F
                }
        }

        // if any extra txt avail- add here
        matchModel.collabText.let {
            // Null, empty and whitespace-only text all hide the collab label.
            if (it?.isNotBlank() == true) {
                findViewById<TextView>(ViewIds.tv_collab_text).text = matchModel.collabText
                findViewById<TextView>(ViewIds.tv_collab_text).visibility = View.VISIBLE

            } else {
                findViewById<TextView>(ViewIds.tv_collab_text).visibility = View.GONE
            }
        }

        // Show the info button only when match info is available
        matchModel.matchInfo.let {
            // The info button is shown only when there is non-blank match info; onClick repeats
            // the same check before building a tooltip.
            if (it?.isNotBlank() == true) {
                findViewById<AppCompatImageView>(ViewIds.btn_match_info).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatImageView>(ViewIds.btn_match_info).visibility = View.GONE
            }
        }
        // Counts how many info items the row will show; each condition here must match its display
        // condition below, or the wrong view set gets chosen.
        var numOfInfo = 0
        // Lineups count only in listMode 1, the same rule used when showing the lineups box below.
        if (matchModel.lineupsOut == "1") { // If left in any other mode - apply here
            if (listMode == 1)
                numOfInfo++
        }
        if ((matchModel.contestCount) > 0) {
            numOfInfo++
        }
        if ((matchModel.winAmount) > 0.0) {
            numOfInfo++
        }

        // League text counts only when no contests exist and listMode is 1, matching the display
        // check further down.
        if (!matchModel.leagueText.isNullOrBlank() && matchModel.contestCount == 0 && listMode == 1) {
            numOfInfo++
        }

        // More than one item picks the plain view ids; one or none picks the "centered" ids.
        // Example: lineups out in mode 1 plus 3 contests gives 2, so tv_lineups_out and tv_teams
        // are used; only 3 contests gives 1 and the centered views.
        var requireCentered = numOfInfo > 1

        // These five references point at whichever view set was picked, so all visibility and text
        // calls below go to one set.
        val lineupsView: CheckBox = findViewById(if (requireCentered) ViewIds.tv_lineups_out else ViewIds.tv_lineups_out_centered)
        val teamsView: TextView = findViewById(if (requireCentered) ViewIds.tv_teams else ViewIds.tv_teams_centered)
        val contestView: TextView = findViewById(if (requireCentered) ViewIds.tv_contest else ViewIds.tv_contest_centered)
        val grandLayout: LinearLayout = findViewById(if (requireCentered) ViewIds.ll_grand else ViewIds.ll_grand_centered)
        val grandView: TextView = findViewById(if (requireCentered) ViewIds.tv_grand else ViewIds.tv_grand_centered)

        // Both sets are hidden first; the steps below then make only the needed views in the
        // picked set visible.
        findViewById<CheckBox>(ViewIds.tv_lineups_out).visibility = View.GONE
        findViewById<CheckBox>(ViewIds.tv_lineups_out_centered).visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_teams).visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_teams_centered).visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_contest).visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_contest_centered).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.ll_grand).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.ll_grand_centered).visibility = View.GONE

        // Outside listMode 1 the lineups box stays hidden even when lineups are out.
        if (matchModel.lineupsOut == "1") { // If left in any other mode - apply here
            if (listMode == 1)
                lineupsView.visibility = View.VISIBLE
        }

        // The teams and contest counts appear together, and only when at least one contest exists.
        if ((matchModel.contestCount) > 0) {
            teamsView.visibility = View.VISIBLE
            contestView.visibility = View.VISIBLE
            teamsView.text = context.getString(R.string.placeholder_no_team, (matchModel.teamsCount))
            contestView.text = context.getString(R.string.placeholder_no_contest, matchModel.contestCount)

        }
        // The won-amount label is a single view outside the two sets, so it is shown or hidden
        // directly.
        if ((matchModel?.winAmount ?: 0.0) > 0.0) {

            findViewById<AppCompatTextView>(ViewIds.tv_won_amount).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.tv_won_amount).text = context.getString(R.string.won_amount, AppHelpers.formatDecimal(matchModel.winAmount))

        } else {
            findViewById<AppCompatTextView>(ViewIds.tv_won_amount).visibility = View.GONE
        }

        // League text fills the gap left when there are no contests, and only in listMode 1.
        if ((!matchModel.leagueText.isNullOrBlank()) && matchModel.contestCount == 0 && listMode == 1) {
            grandLayout.visibility = View.VISIBLE
            grandView.visibility = View.VISIBLE
            grandView.text = matchModel.leagueText
        }

        // The toss, bat and ball drawables are set only when the left toss image has none, so a
        // recycled row that already holds them is not reloaded.
        if (findViewById<ImageView>(ViewIds.img_toss_left).getDrawable() == null) {
            Log.d("Tag", ("Setting drawable for index= $position"))
            findViewById<ImageView>(ViewIds.img_toss_left).setImageResource(R.drawable.ic_toss)
            findViewById<ImageView>(ViewIds.img_toss_right).setImageResource(R.drawable.ic_toss)

            findViewById<ImageView>(ViewIds.img_bat_left).setImageResource(R.drawable.ic_bat)
            findViewById<ImageView>(ViewIds.img_bat_right).setImageResource(R.drawable.ic_bat)

            findViewById<ImageView>(ViewIds.img_ball_left).setImageResource(R.drawable.ic_ball)
            findViewById<ImageView>(ViewIds.img_ball_right).setImageResource(R.drawable.ic_ball)
        }

        // All toss views are hidden first so a row whose match has no toss result shows none of
        // them.
        findViewById<LinearLayout>(ViewIds.ll_toss_left).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.ll_toss_right).visibility = View.GONE

        findViewById<ImageView>(ViewIds.img_toss_left).visibility = View.GONE
        findViewById<ImageView>(ViewIds.img_toss_right).visibility = View.GONE
        findViewById<ImageView>(ViewIds.img_bat_left).visibility = View.GONE
        findViewById<ImageView>(ViewIds.img_ball_left).visibility = View.GONE
        findViewById<ImageView>(ViewIds.img_bat_right).visibility = View.GONE
        findViewById<ImageView>(ViewIds.img_ball_right).visibility = View.GONE

        // Team A is checked first, so if both won flags were true only team A's result would show.
        if (matchModel.isTeamAWonToss) {
            findViewById<LinearLayout>(ViewIds.ll_toss_left).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_toss_right).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.img_toss_left).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.img_toss_right).visibility = View.GONE

            // The toss winner's side shows its choice and the other side the opposite, e.g. team A
            // choosing Bat shows a bat on the left and a ball on the right; any other action type
            // shows only the toss icon.
            when (matchModel.tossActionType) {
                TossActionType.Bat -> {
                    findViewById<ImageView>(ViewIds.img_bat_left).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.img_ball_right).visibility = View.VISIBLE
                }
                TossActionType.Ball -> {
                    findViewById<ImageView>(ViewIds.img_ball_left).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.img_bat_right).visibility = View.VISIBLE
                }
                else -> {
                }
            }
        } else if (matchModel.isTeamBWonToss) {
            // Mirror of the team A case: the toss icon sits on the right, and Bat shows a right
            // bat with a left ball.
            findViewById<LinearLayout>(ViewIds.ll_toss_left).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.ll_toss_right).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.img_toss_left).visibility = View.GONE
            findViewById<ImageView>(ViewIds.img_toss_right).visibility = View.VISIBLE

            when (matchModel.tossActionType) {
                TossActionType.Bat -> {
                    findViewById<ImageView>(ViewIds.img_bat_right).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.img_ball_left).visibility = View.VISIBLE
                }
                 TossActionType.Ball -> {
                    findViewById<ImageView>(ViewIds.img_ball_right).visibility = View.VISIBLE
                    findViewById<ImageView>(ViewIds.img_bat_left).visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
        // The bell is shown only in listMode 1 and is selected when the preferences hold the
        // "Reminder_" key for this match id; onClick uses that state to pick which dialog to open.
        if (listMode == 1) {
            itemView.findViewById<AppCompatImageView>(ViewIds.btn_match_notification).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageView>(ViewIds.btn_match_notification).isSelected = baseAct.applicationContext.getSharedPreferences("MatchNotification", Context.MODE_PRIVATE)
                .contains("Reminder_" + matchModel.id)
        } else
            itemView.findViewById<AppCompatImageView>(ViewIds.btn_match_notification).visibility = View.GONE

            }
    }



    /**
     * Inner class so its click handler can reach the adapter's list, context, tooltip and
     * callbacks.
     */
    inner class MatchViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener{

        /**
         * Listeners are attached once per holder, not per bind; the match is looked up at click
         * time, so a reused holder always acts on its current row.
         */
        init {
            with(itemView){
                findViewById<ConstraintLayout>(ViewIds.root).setOnClickListener(this@MatchViewHolder)
                findViewById<AppCompatImageView>(ViewIds.btn_match_info).setOnClickListener(this@MatchViewHolder)
                findViewById<AppCompatImageView>(ViewIds.btn_match_notification).setOnClickListener(this@MatchViewHolder)
                findViewById<CheckBox>(ViewIds.tv_lineups_out).setOnClickListener(this@MatchViewHolder)
                findViewById<CheckBox>(ViewIds.tv_lineups_out_centered).setOnClickListener(this@MatchViewHolder)
            }
        }

        override fun onClick(v: View?) {
            // NO_POSITION and an index past the list's end are both ignored, which covers clicks
            // during layout changes or after the list shrinks.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION && matchModel.size > position) {
                val matchModel = this@MatchListAdapter.matchModel[position]
                val id = v?.id ?: ""
                // A tap anywhere on the row opens the match through openMatch, which subclasses
                // may change.
                if (id == R.id.root) {
                    openMatch(matchModel)
                } else if (id == R.id.btn_match_info) {

                        val hint = matchModel.matchInfo ?: ""
                        // Blank or missing info does nothing, even though the hint already
                        // defaulted to an empty string.
                        if (!matchModel.matchInfo.isNullOrBlank()) {
                            val hintView: View = v!!
                            // Dismissing the old tooltip first keeps at most one tooltip on
                            // screen.
                            tooltip?.dismiss()
                            val x = hintView.resources.displayMetrics
                            // Anchored to the tapped button, limited to the screen width divided
                            // by 1.5 (1080 px gives 720 px), and closed by a touch outside that
                            // the tooltip consumes.
                            tooltip = Tooltip.Builder(context).anchor(hintView, 0,
                                0,
                                true
                            ).text(hint).styleId(R.style.ToolTipAltStyle)
                                .maxWidth(((x.widthPixels.div(1.5)).toInt())).arrow(true)
                                .closePolicy(ClosePolicy.TOUCH_OUTSIDE_CONSUME).create()
                            // Once the tooltip is hidden the adapter lets go of it.
                            tooltip?.doOnHidden(ClearHostAction(this@MatchListAdapter))
                            // Shown below the info button.
                            tooltip?.show(hintView, Tooltip.Gravity.BOTTOM, true)
                        }

                } else if (id == R.id.btn_match_notification) {
                    // The selected state was set during bind from the preferences, so true means a
                    // reminder already exists and the removal dialog opens.
                    when (v!!.isSelected) {

                        true -> {
                            val bottomSheetDialog =
                                BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme)
                            // A new dialog and view are built on every click; nothing is cached
                            // between clicks.
                            val view = View.inflate(context, R.layout.dialog_match_reminder_remove, null)
                            bottomSheetDialog.setContentView(view)

                            with(view){
                                findViewById<TextView>(ViewIds.tv_confirmation).text = this@MatchListAdapter.context.getString(
                                    R.string.label_reminder_remove_confirmation,
                                    matchModel.shortName
                                )

                                // Removal deletes the preference key, cancels the scheduled work,
                                // then closes the dialog.
                                findViewById<TextView>(ViewIds.btn_remove).setOnClickListener {
                                    baseAct.applicationContext.getSharedPreferences(
                                        "MatchNotification",
                                        Context.MODE_PRIVATE
                                    ).edit()
                                        .remove("Reminder_" + matchModel.id).apply()
                                    MatchNotificationWorker.cancelReminder(
                                        baseAct.applicationContext,
                                        matchModel
                                    )
                                    bottomSheetDialog.dismiss()
                                    // Redrawing every row rereads the preferences, so this match's
                                    // bell appears unselected.
                                    notifyDataSetChanged()
                                }

                                findViewById<MaterialButton>(ViewIds.btn_cancel)
                                    .setOnClickListener {
                                        bottomSheetDialog.dismiss()
                                    }

                            }

                            bottomSheetDialog.show()
                        }

                        false -> {
                            // No reminder yet, so the dialog offers 15 or 30 minutes before the
                            // close.
                            val bottomSheetDialog =
                                BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme)
                            val view = View.inflate(context, R.layout.dialog_match_reminder, null)
                            bottomSheetDialog.setContentView(view)

                            with(view){
                                // Select 15 mins before reminder
                                findViewById<TextView>(ViewIds.btn_15_minutes).setOnClickListener {
                                    bottomSheetDialog.dismiss()
                                    // The match is stored under "Reminder_<id>" (the worker reads it
                                    // back) before the work is enqueued 15 minutes ahead of the close,
                                    // so the redraw below already sees the bell as selected.
                                    MatchNotificationWorker.scheduleReminder(
                                        baseAct.applicationContext,
                                        matchModel,
                                        MatchNotificationWorker.MatchNotificationType.BEFORE_15_MINUTES
                                    )
                                    notifyDataSetChanged()
                                }

                                // Select 30 mins before reminder
                                findViewById<TextView>(ViewIds.btn_30_minutes).setOnClickListener {
                                    bottomSheetDialog.dismiss()
                                    MatchNotificationWorker.scheduleReminder(
                                        baseAct.applicationContext,
                                        matchModel,
                                        MatchNotificationWorker.MatchNotificationType.BEFORE_30_MINUTES
                                    )
                                    notifyDataSetChanged()
                                }

                                // Cancel only closes the dialog; no reminder is scheduled.
                                findViewById<MaterialButton>(ViewIds.btn_cancel)
                                    .setOnClickListener {
                                        bottomSheetDialog.dismiss()
                                    }

                            }

                            bottomSheetDialog.show()
                        }
                    }
                } else if (id == R.id.tv_lineups_out || id == R.id.tv_lineups_out_centered){
                    // Lineups clicks only reach onMatchClick while the match is still upcoming;
                    // otherwise an error is shown.
                    if (matchModel.isMatchUpcoming)
                        onMatchClick?.invoke(matchModel)
                    else
                        baseAct.showErrorSnackbar(context.getString(R.string.times_up))
                }
            }
        }
    }


    /**
     * With openDirectly true, the detail screen opens with no checks at all; otherwise time and
     * contest checks come first.
     */
    protected open fun openMatch(matchModel: MatchModel) {

        if (openDirectly)
            baseAct.startActivityWithAnim(
                MatchDetailAct::class.java, MatchDetailAct.createArguments(matchModel, listMode, gameCategory))
        else {
            // In listMode 1, a match that is no longer upcoming shows the time-up message and
            // never opens.
            if (!matchModel.isMatchUpcoming && listMode == 1) {
                baseAct.showErrorSnackbar(context.getString(R.string.times_up))
                return
            }
            // contestSize decides the result: 5 opens the detail screen, 0 or a negative value
            // shows the contests-open-soon message, and null does nothing.
            when (matchModel.contestSize?.let { it > 0L }) {
                true -> baseAct.startActivityWithAnim(
                        MatchDetailAct::class.java, MatchDetailAct.createArguments(matchModel, listMode, gameCategory)
                    )
                false -> baseAct.showErrorSnackbar(context.getString(R.string.contest_open_soon_msg))
                // A null contest size leaves the tap without any visible response.
                null -> {
                }
            }

        }

    }



}

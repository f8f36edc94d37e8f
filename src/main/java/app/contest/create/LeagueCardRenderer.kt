/*
 * Fills one league row from a LeaguesModel: the private-contest header and share icon, entry
 * progress, prize pool, the entry fee or join label, bonus, feature icons, loyalty points, the
 * entry-limit label, winners percentage, first prize and whether the join button is enabled. Each
 * call looks every view up again by id on the holder's itemView. The mode given at construction
 * picks the payout total and gates the share icon and the join button, which are active only when
 * mode is 1. Build flags hide the entry fee, switch the join label, and hide the loyalty icons
 * when the leaderboard feature is off.
 */
package app.contest.create

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import app.util.AppHelpers
import app.util.formatNumber
import app.game.BuildConfig
import app.game.ViewIds
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.LeaguesModel

class LeagueCardRenderer(private val fragment: Fragment, private val mode: Int) : Function3<RecyclerView.ViewHolder, Int, LeaguesModel, Unit> {
    override fun invoke(viewHolder: RecyclerView.ViewHolder, index: Int, model: LeaguesModel) {
        val itemView = viewHolder.itemView
        // Both branches set the share container's visibility; the share icon itself is only set
        // for private leagues, since otherwise its container is GONE.
        if (model.isPrivateLeague()) {
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_private_contest_name).text = model.contestName
            itemView.findViewById<RelativeLayout>(ViewIds.ll_private_contest_share).visibility = View.VISIBLE
            // The share icon shows only in mode 1 while the league still has room; for example,
            // mode 1 with a full league hides it.
            if (mode == 1
                    && !model.isLeagueFull()) itemView.findViewById<AppCompatImageView>(ViewIds.iv_share_private_league).visibility = View.VISIBLE
            else itemView.findViewById<AppCompatImageView>(ViewIds.iv_share_private_league).visibility = View.GONE
        } else itemView.findViewById<RelativeLayout>(ViewIds.ll_private_contest_share).visibility = View.GONE
        // Max is set before progress because ProgressBar clamps progress to its current max; a
        // recycled bar with max 10 would clamp a progress of 50 before the new max of 100 applied.
        itemView.findViewById<ProgressBar>(ViewIds.pb_teams).max = model.maxEntry
        itemView.findViewById<ProgressBar>(ViewIds.pb_teams).progress = model.totalEntries
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_total_team_count).text = fragment.getString(R.string.joined_teams, model.totalEntries.toString(), model.maxEntry.toString())
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_remaining_team_count).text = fragment.getString(R.string.teams_left, model.remainingEntries.toString().formatNumber())
        // A null payout total fills the rs_amount template with an empty string instead of an
        // amount.
        val totalPayoutAmount = model.getTotalPayoutAmount(mode)
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_prize_pool).text = fragment.getString(R.string.rs_amount, if (totalPayoutAmount != null) AppHelpers.formatAmount(totalPayoutAmount.toDouble()) else "")
        itemView.findViewById<TextView>(ViewIds.tv_entry_fee).visibility = if (BuildConfig.IS_PLAYSTORE_BUILD) View.INVISIBLE else View.VISIBLE
        itemView.findViewById<AppCompatTextView>(ViewIds.btn_join_leagues).text = if (BuildConfig.IS_PLAYSTORE_BUILD) fragment.getString(R.string.join) else fragment.getString(R.string.balance_text, model.price?.let { AppHelpers.formatAmount(it.toDouble()) })
        val bonusUtil = model.bonusUtil
        // Bonus shows only when bonusUtil converted with toInt() is above zero; null or zero hides
        // the bonus row and deactivates its icon.
        if (bonusUtil != null && bonusUtil.toInt() > 0) {
            itemView.findViewById<AppCompatTextView>(ViewIds.tv_bonus_percent).text = fragment.getString(R.string.number_percent_no_space, bonusUtil.toInt().toString().formatNumber())
            itemView.findViewById<LinearLayout>(ViewIds.ll_bonus).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageView>(ViewIds.iv_bonus).isActivated = true
        } else {
            itemView.findViewById<AppCompatImageView>(ViewIds.iv_bonus).isActivated = false
            itemView.findViewById<LinearLayout>(ViewIds.ll_bonus).visibility = View.GONE
        }
        itemView.findViewById<AppCompatImageView>(ViewIds.iv_confirm_league).isActivated = model.getConfirmLeague_2()
        itemView.findViewById<AppCompatImageView>(ViewIds.iv_multiple_entry).isActivated = model.multipleEntry_2
        itemView.findViewById<AppCompatImageView>(ViewIds.iv_loyalty_points).isActivated = model.hasLoyaltyPoints()
        // These three views follow the feature flag only, while the tv_loyalty_points text below
        // is shown or hidden by the model alone.
        itemView.findViewById<AppCompatImageView>(ViewIds.iv_loyalty_points).visibility = if (BuildConfig.HAS_FEATURE_LEADERBOARD_TAB) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(ViewIds.text_loyalty_points).visibility = if (BuildConfig.HAS_FEATURE_LEADERBOARD_TAB) View.VISIBLE else View.GONE
        itemView.findViewById<AppCompatImageView>(ViewIds.image_loyalty_points).visibility = if (BuildConfig.HAS_FEATURE_LEADERBOARD_TAB) View.VISIBLE else View.GONE
        // Null loyalty points render as 0.
        itemView.findViewById<TextView>(ViewIds.tv_loyalty_points).text = fragment.getString(R.string.no_points, model.loyaltyPoints ?: 0)
        itemView.findViewById<TextView>(ViewIds.tv_loyalty_points).visibility = if (model.hasLoyaltyPoints()) View.VISIBLE else View.GONE
        // A null teamJoinLimit counts as 0, so the "up to" label needs multiple entry and a limit
        // above 1; for example, a limit of 1 or null falls back to the single-entry label.
        if (model.multipleEntry_2 && model.teamJoinLimit ?: 0 > 1) itemView.findViewById<TextView>(ViewIds.label_total_entries).text = fragment.getString(R.string.label_upto_entry, model.teamJoinLimit)
        else itemView.findViewById<TextView>(ViewIds.label_total_entries).text = fragment.getString(R.string.label_single_entry)

        // The entry-limit label is hidden for private leagues.
        itemView.findViewById<TextView>(ViewIds.label_total_entries).visibility = if (!model.isPrivateLeague()) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(ViewIds.tv_total_winners_percentage).text = fragment.getString(R.string.number_percent_no_space, model.winnerPercentage.formatNumber())
        // The first-prize text is cleared up front so that rows with no prize tiers or a null
        // total show nothing instead of a recycled value.
        var prizeValue = ""
        itemView.findViewById<AppCompatTextView>(ViewIds.tv_first_prize_amount).text = prizeValue
        val leaguePrices = model.resLeaguePrize?.leaguePrice
        if (leaguePrices != null && leaguePrices.isNotEmpty()) {
            val total = model.getTotalPayoutAmount(mode)
            if (total != null) {
                val JoinValue = total.toDouble()
                // Only the first tier is used. Percentage leagues derive it from the payout total,
                // while others format that tier's fixed prizeAmt; a null prizeAmt leaves the
                // template without an amount.
                if (model.isPercentageLeague) prizeValue = leaguePrices[0].getPoolPrizePercent(JoinValue)
                else {
                    val prizeAmt = leaguePrices[0].prizeAmt
                    if (prizeAmt != null) prizeValue = AppHelpers.formatAmount(prizeAmt)
                }
                itemView.findViewById<AppCompatTextView>(ViewIds.tv_first_prize_amount).text = fragment.getString(R.string.rs_amount, prizeValue)
            }
        }
        // Join is enabled only in mode 1 when joinStatus is exactly JOIN or REJOIN; any other
        // status, null included, disables it.
        itemView.findViewById<AppCompatTextView>(ViewIds.btn_join_leagues).isEnabled = (mode == 1 && (model.joinStatus == "JOIN" || model.joinStatus == "REJOIN"))
    }
}

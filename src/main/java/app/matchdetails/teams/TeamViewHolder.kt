/*
 * An abstract RecyclerView holder that draws one team card and adapts its layout to a game
 * category. The constructor styles the card once per holder: background, the extra-person label
 * taken from the category's team rules, and which role columns exist. It then hands off to the
 * subclass through initViews. bindTeam, called per item, fills the title, the captain,
 * vice-captain and twelfth-man slots, and a role-code and count pair for each column of that
 * category. Category-dependent layout is set only at construction, so a holder must only be reused
 * for items of the same category.
 */
package app.matchdetails.teams

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.game.GameTabRegistry
import app.game.ViewIds
import app.util.AppHelpers
import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.match_details.MyTeamModel
import com.mellaria.helper.custom.CircularImageView

/**
 * gameCategory is a var, but changing it later does not redo the styling done in init. bindTeam
 * reads it again, so the columns it fills could then disagree with the columns init showed or hid.
 * hasTwelfthMan only takes effect in bindTeam.
 */
abstract class TeamViewHolder(itemView: View, var gameCategory: String, val hasTwelfthMan: Boolean) : RecyclerView.ViewHolder(itemView) {
    init {
        // Only totalPlayers from the returned rules is used here.
        val rule = GameTabRegistry.getTeamRules(gameCategory)
        // Categories mix drawable and color resources. An unmatched category passes 0, and
        // setBackgroundResource treats 0 as removing the background.
        itemView.findViewById<RelativeLayout>(ViewIds.root).setBackgroundResource(when(gameCategory){
            "Cricket"->R.drawable.bg_my_team
            "Kabaddi"->R.color.bg_kabbadi
            "Football"->R.color.bg_football
            "Basketball"->R.color.bg_basketball
            "Baseball" -> R.drawable.bg_my_team
            else->0
        })

        // The label is one more than the category's player count; for example, totalPlayers = 11
        // shows "12".
        itemView.findViewById<AppCompatTextView>(ViewIds.text_extra_person_point).text = "${rule.totalPlayers+1}"

        // Basketball has five role columns, so the fifth is revealed. Kabaddi has three, so the
        // fourth is hidden. Other categories keep these columns as the layout declares them, and
        // this runs once per holder, not per bind.
        if (gameCategory=="Basketball"){
            itemView.findViewById<LinearLayout>(ViewIds.ll_role_5).visibility = View.VISIBLE
        }else if (gameCategory=="Kabaddi"){
            itemView.findViewById<LinearLayout>(ViewIds.ll_role_4).visibility = View.GONE
        }

        // This runs inside the superclass constructor, before any subclass property initializers,
        // so an initViews override must not depend on subclass fields being set yet.
        initViews(itemView)
    }
    /**
     * Subclasses look up and keep their own views here; it receives the same itemView the
     * constructor styled.
     */
    abstract fun initViews(itemView: View)

    /**
     * Views are looked up on the given rootView each call rather than cached.
     */
    fun bindTeam(rootView: View, data: MyTeamModel) {
        val teamName = data.teamName
        // A null name leaves whatever text the title view already holds, which on a recycled
        // holder is the previous item's title.
        if(teamName!=null)
            rootView.findViewById<AppCompatTextView>(ViewIds.tv_team_title).text = teamName

        // find takes the first player with the flag set to 1. If none has it, the result is null,
        // so the name view is set to null text and loadImage receives a null URL together with the
        // placeholder.
        val captain = data.playerList.find { it.captain==1 }
        val viceCaptain = data.playerList.find { it.viceCaptain==1 }
        val twelfthMan = data.playerList.find { it.twelfthMan==1 }

        rootView.findViewById<AppCompatTextView>(ViewIds.txt_captain_name).text = captain?.getPlayerShortName()
        AppHelpers.loadImage(rootView.findViewById<CircularImageView>(ViewIds.iv_captain), captain?.playerImg, placeholder = R.drawable.ic_player_place_holder)
        rootView.findViewById<AppCompatTextView>(ViewIds.txt_vice_captain_name).text = viceCaptain?.getPlayerShortName()
        AppHelpers.loadImage(rootView.findViewById<CircularImageView>(ViewIds.iv_vice_captain), viceCaptain?.playerImg, placeholder = R.drawable.ic_player_place_holder)

        // These three visibilities follow the constructor flag alone, not whether a twelfth man
        // exists in the list. The name and image below are still assigned while hidden.
        rootView.findViewById<CircularImageView>(ViewIds.iv_twelve_men).visibility = if(hasTwelfthMan) View.VISIBLE else View.GONE
        rootView.findViewById<AppCompatTextView>(ViewIds.txt_twelve_men_name).visibility = if(hasTwelfthMan) View.VISIBLE else View.GONE
        rootView.findViewById<AppCompatTextView>(ViewIds.text_extra_person_point).visibility = if(hasTwelfthMan) View.VISIBLE else View.GONE
        rootView.findViewById<AppCompatTextView>(ViewIds.txt_twelve_men_name).text = twelfthMan?.getPlayerShortName()
        AppHelpers.loadImage(rootView.findViewById<CircularImageView>(ViewIds.iv_twelve_men), twelfthMan?.playerImg, placeholder = R.drawable.ic_player_place_holder)

        val twelfthManName = data.playerList.find { it.twelfthMan==1 }?.playerName

        // Each role column: title shows the role code if any player has it, the counter shows how many do
        when(gameCategory){
            "Cricket" ->{
                // The count views are named after cricket roles but serve as the column 1–4
                // counters for every category: tv_wk_count is column 1, tv_bat_count column 2,
                // tv_all_rounder_count column 3, tv_bowl_count column 4. With one "WK" and four
                // "BATS" players, column 1 shows "WK" and "1", column 2 "BATS" and "4". A role
                // nobody holds gives a null title and a count of "0".
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_1).also {
                    it.text = data.playerList.find { it.playerRole=="WK" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_wk_count).text = data.playerList.count { it.playerRole=="WK" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_2).also {
                    it.text = data.playerList.find { it.playerRole=="BATS" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_bat_count).text = data.playerList.count { it.playerRole=="BATS" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_3).also {
                    it.text = data.playerList.find { it.playerRole=="ALLR" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_all_rounder_count).text = data.playerList.count { it.playerRole=="ALLR" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_4).also {
                    it.text = data.playerList.find { it.playerRole=="BWL" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_bowl_count).text = data.playerList.count { it.playerRole=="BWL" }.toString()
                }

            }
            "Football" ->{
                // Football fills columns in the order GK, DEF, MID, FWD, using the same exact,
                // case-sensitive role-code matching as the other categories.
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_1).also {
                    it.text = data.playerList.find { it.playerRole=="GK" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_wk_count).text = data.playerList.count { it.playerRole=="GK" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_2).also {
                    it.text = data.playerList.find { it.playerRole=="DEF" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_bat_count).text = data.playerList.count { it.playerRole=="DEF" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_3).also {
                    it.text = data.playerList.find { it.playerRole=="MID" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_all_rounder_count).text = data.playerList.count { it.playerRole=="MID" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_4).also {
                    it.text = data.playerList.find { it.playerRole=="FWD" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_bowl_count).text = data.playerList.count { it.playerRole=="FWD" }.toString()
                }
            }
            "Kabaddi" ->{
                // Kabaddi fills only three columns (DEF, ALLR, RAID), matching the fourth column
                // hidden in init. tv_title_role_4 and tv_bowl_count are left untouched.
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_1).also {
                    it.text = data.playerList.find { it.playerRole=="DEF" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_wk_count).text = data.playerList.count { it.playerRole=="DEF" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_2).also {
                    it.text = data.playerList.find { it.playerRole=="ALLR" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_bat_count).text = data.playerList.count { it.playerRole=="ALLR" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_3).also {
                    it.text = data.playerList.find { it.playerRole=="RAID" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_all_rounder_count).text = data.playerList.count { it.playerRole=="RAID" }.toString()
                }
            }
            "Basketball" ->{
                // Basketball is the only category that writes the fifth column (tv_title_role_5
                // and tv_5), which init made visible. Its roles fill columns in the order C, PF,
                // PG, SF, SG.
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_1).also {
                    it.text = data.playerList.find { it.playerRole=="C" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_wk_count).text = data.playerList.count { it.playerRole=="C" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_2).also {
                    it.text = data.playerList.find { it.playerRole=="PF" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_bat_count).text = data.playerList.count { it.playerRole=="PF" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_3).also {
                    it.text = data.playerList.find { it.playerRole=="PG" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_all_rounder_count).text = data.playerList.count { it.playerRole=="PG" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_4).also {
                    it.text = data.playerList.find { it.playerRole=="SF" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_bowl_count).text = data.playerList.count { it.playerRole=="SF" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_5).also {
                    it.text = data.playerList.find { it.playerRole=="SG" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_5).text = data.playerList.count { it.playerRole=="SG" }.toString()
                }
            }
            "Baseball" ->{
                // Baseball uses four columns in the order IF, OF, P, CT. A category not listed in
                // this when changes no role titles or counts at all.
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_1).also {
                    it.text = data.playerList.find { it.playerRole=="IF" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_wk_count).text = data.playerList.count { it.playerRole=="IF" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_2).also {
                    it.text = data.playerList.find { it.playerRole=="OF" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_bat_count).text = data.playerList.count { it.playerRole=="OF" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_3).also {
                    it.text = data.playerList.find { it.playerRole=="P" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_all_rounder_count).text = data.playerList.count { it.playerRole=="P" }.toString()
                }
                rootView.findViewById<AppCompatTextView>(ViewIds.tv_title_role_4).also {
                    it.text = data.playerList.find { it.playerRole=="CT" }?.playerRole
                    rootView.findViewById<AppCompatTextView>(ViewIds.tv_bowl_count).text = data.playerList.count { it.playerRole=="CT" }.toString()
                }
            }
        }
    }


}

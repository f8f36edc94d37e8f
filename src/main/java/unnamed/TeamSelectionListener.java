/*
 * Handles clicks (kind 0) and long presses (kind 1) on LeaderboardFragment rows as a Kotlin
 * three-argument function taking the view, the team and its position. Both share the fragment's
 * selectedTeamPosition, where -1 means no row is marked. A long press marks or unmarks a row, and
 * a later click on another row opens a comparison of the two teams and clears the mark. With no
 * mark, or when leaderboardType is 1, the clicked view's id chooses between switching team,
 * showing an error and opening a team preview.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.RecyclerView;

import app.contest.detail.LeaderboardFragment;
import app.game.ViewIds;
import app.base.BaseFragment;
import app.matchdetail.api.MatchDetailListener;
import com.abilitygames.elevenwicktes.R;
import com.mellaria.api.model.home.MatchModel;
import com.mellaria.api.model.match_details.MyTeamModel;
import com.mellaria.main.dashboard.matchdetails.activity.TeamComparisonAct;
import com.mellaria.main.dashboard.matchdetails.activity.TeamPreviewAct;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class TeamSelectionListener extends Lambda implements Function3 {
    public final int kind;

    public final Object fragment;

    /**
     * The arguments arrive untyped and each case casts them; position must be a Number.
     */
    @Override public final Object invoke(Object view, Object team, Object position) {
        switch (kind) {

        case 0:
            View view_1 = (View) view;
            MyTeamModel myTeamModel = (MyTeamModel) team;
            int position1 = ((Number) position).intValue();
            LeaderboardFragment leaderboardFragment = (LeaderboardFragment) fragment;
            int tmpPos;
            // a team chosen by long press is compared with the clicked one
            if (leaderboardFragment.leaderboardType != 1
                    && (tmpPos = leaderboardFragment.selectedTeamPosition) != -1) {
                // Clicking the marked row itself does nothing: no screen opens and the mark stays.
                if (tmpPos != position1) {
                    // The held position indexes teamList, so that list must not have
                    // shrunk or reordered since the long press.
                    Object obj = leaderboardFragment.teamList.get(tmpPos);
                    MyTeamModel myTeamModel2 = (MyTeamModel) obj;
                    String gameCategory = leaderboardFragment.leagueName;
                    MatchModel matchModel = leaderboardFragment.matchModel;
                    boolean hasTwelfthMan = matchModel.getHasTwelfthMan();
                    Class<TeamComparisonAct> activity = TeamComparisonAct.class;
                    Pair[] pairs = new Pair[4];
                    // The marked team goes in first and the clicked team second, followed by the
                    // league name and the twelfth-man flag.
                    Pair hVar = new Pair<>("68", myTeamModel2);
                    pairs[0] = hVar;
                    Pair hVar2 = new Pair<>("69", myTeamModel);
                    pairs[1] = hVar2;
                    Pair hVar3 = new Pair<>("15", gameCategory);
                    pairs[2] = hVar3;
                    Boolean showTwelfthPerson = hasTwelfthMan;
                    Pair hVar4 = new Pair<>("76", showTwelfthPerson);
                    pairs[3] = hVar4;
                    Bundle bundle = BundleKt.bundleOf(pairs);
                    // the last three arguments are the defaults
                    leaderboardFragment.startActivityWithAnim(activity, bundle, null, true, false);
                    // After the launch the mark is reset to -1 and its old row is refreshed so its
                    // highlight is redrawn; for example, with row 3 marked and row 5 clicked,
                    // teams 3 and 5 are compared and row 3 is redrawn.
                    int tmpPos2 = ((LeaderboardFragment) fragment).selectedTeamPosition;
                    ((LeaderboardFragment) fragment).selectedTeamPosition = -1;
                    RecyclerView rv_leaderboard = (RecyclerView) ((LeaderboardFragment) fragment).getCachedView(
                            ViewIds.rv_leaderboard);
                    RecyclerView.Adapter<?> adapter = rv_leaderboard.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemChanged(tmpPos2);
                    }
                    ((TextView) ((LeaderboardFragment) fragment).getCachedView(
                            ViewIds.tv_team_comparision_guide)).setText(R.string.long_press_to_start_compare);
                }
            } else {
                int i = view_1.getId();
                // Clicks on any view other than ll_main or tv_switch_team do nothing.
                if (i != R.id.ll_main) {
                    if (i == R.id.tv_switch_team) {
                        ((LeaderboardFragment) fragment).userLeagueId = myTeamModel.getUserLeagueId();
                        ((LeaderboardFragment) fragment).oldTeamId = myTeamModel.getUserTeamId();
                        LeaderboardFragment leaderboardFragment3 = (LeaderboardFragment) fragment;
                        leaderboardFragment3.showProgressDialog();
                        MatchModel matchModel2 = leaderboardFragment3.matchModel;
                        String id = matchModel2.getId();
                        if (id != null) {
                            MatchDetailListener matchDetailModel = leaderboardFragment3.matchDetailModel;
                            matchDetailModel.fetchMyTeams(leaderboardFragment3.leagueName, id, LeaderboardFragment.class);
                        }
                    }
                } else if (((LeaderboardFragment) fragment).leaderboardType == 1 && !myTeamModel.isMyTeam()) {
                    // In leaderboard type 1 only the user's own teams may be previewed, so any
                    // other team gets an error message.
                    LeaderboardFragment leaderboardFragment4 = (LeaderboardFragment) fragment;
                    String string = leaderboardFragment4.getString(R.string.error_display_team_match_not_started);
                    leaderboardFragment4.showErrorMessage(string);
                } else {
                    LeaderboardFragment leaderboardFragment2 = (LeaderboardFragment) fragment;
                    List list;
                    // Type 1 previews the user's teams, falling back to an empty list when myTeams
                    // is null; any other type previews the whole leaderboard list, and the clicked
                    // position is passed along.
                    if (leaderboardFragment2.leaderboardType == 1) {
                        list = leaderboardFragment2.myTeams;
                        if (list == null) {
                            list = EmptyList.INSTANCE;
                        }
                    } else {
                        list = leaderboardFragment2.teamList;
                    }
                    int leaderboardType = leaderboardFragment2.leaderboardType;
                    String leagueName = leaderboardFragment2.leagueName;
                    MatchModel matchModel3 = leaderboardFragment2.matchModel;
                    Bundle bundle2 = TeamPreviewAct.Companion.createArguments(true, leaderboardType, leagueName,
                            matchModel3, position1);
                    // The list reaches the preview screen through TeamPreviewAct's companion, not
                    // the bundle, so its contents are replaced just before the launch.
                    TeamPreviewAct.Companion.getMyTeams().clear();
                    TeamPreviewAct.Companion.getMyTeams().addAll(list);
                    // no shared views, default transition, from the bottom
                    leaderboardFragment2.startActivityWithAnim(TeamPreviewAct.class, bundle2, null, true,
                            true);
                }
            }
            return Unit.INSTANCE;


        case 1:
            // The old mark is cleared and its row refreshed first, so at most one row is
            // highlighted.
            int position2 = ((Number) position).intValue();
            int tmpPos3 = ((LeaderboardFragment) fragment).selectedTeamPosition;
            ((LeaderboardFragment) fragment).selectedTeamPosition = -1;
            RecyclerView rv_leaderboard3 = (RecyclerView) ((LeaderboardFragment) fragment).getCachedView(
                    ViewIds.rv_leaderboard);
            RecyclerView.Adapter<?> adapter3 = rv_leaderboard3.getAdapter();
            if (adapter3 != null) {
                adapter3.notifyItemChanged(tmpPos3);
            }
            // a second long press on the same team deselects it
            if (tmpPos3 == position2) {
                ((TextView) ((LeaderboardFragment) fragment).getCachedView(
                        ViewIds.tv_team_comparision_guide)).setText(R.string.long_press_to_start_compare);
            } else {
                ((LeaderboardFragment) fragment).selectedTeamPosition = position2;
                RecyclerView rv_leaderboard2 = (RecyclerView) ((LeaderboardFragment) fragment).getCachedView(
                        ViewIds.rv_leaderboard);
                RecyclerView.Adapter<?> adapter2 = rv_leaderboard2.getAdapter();
                if (adapter2 != null) {
                    adapter2.notifyItemChanged(((LeaderboardFragment) fragment).selectedTeamPosition);
                }
                ((TextView) ((LeaderboardFragment) fragment).getCachedView(
                        ViewIds.tv_team_comparision_guide)).setText(R.string.select_team_to_start_compare);
            }
            return Unit.INSTANCE;

        // Any kind other than 0 or 1 throws a NullPointerException through throw null.
        default:
            throw null;
        }
    }

    public TeamSelectionListener(int _case, Object fragment) {
        // The arity 3 given to Lambda matches the three arguments of Function3.
        super(3);
        this.kind = _case;
        this.fragment = fragment;
    }
}

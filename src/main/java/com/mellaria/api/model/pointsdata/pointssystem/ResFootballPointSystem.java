/*
 * Gathers the football scoring rules in the response's data into a display list, in the fixed
 * order of the getters below, skipping rules that are absent. Each rule that is present
 * contributes one entry: the result of v.a with the PointSystemCricketListModel class. Unlike the
 * cricket list, nothing here expands into ranges, so the list holds at most twenty-one entries.
 */
package com.mellaria.api.model.pointsdata.pointssystem;

import com.mellaria.api.model.BaseResponse;

import g.f.c.b0.a;
import g.f.c.b0.c;

import j0.y.v;

import java.io.Serializable;
import java.util.ArrayList;

public final class ResFootballPointSystem extends BaseResponse implements Serializable {

    /**
     * May be null, in which case the display list is empty.
     */
    @c("data")
    @a
    public ResFootballData data;

    public final ResFootballData getData() {
        return this.data;
    }

    /**
     * The returned list is new on each call. A null data object returns it empty, and a null rule
     * simply adds nothing.
     */
    public final ArrayList<PointSystemCricketListModel> getPointDisplayList() {
        ArrayList arrayList = new ArrayList();
        ResFootballData resFootballData = this.data;
        if (resFootballData != null) {
            // Playing-time rules come first: 55 minutes or more, then less than 55 minutes.
            SimplePointModel played55MinutesOrMoreBonus = resFootballData.getPlayed55MinutesOrMoreBonus();
            if (played55MinutesOrMoreBonus != null) {
                arrayList.add(v.a((Object) played55MinutesOrMoreBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel playedLessThan55MinutesBonus = resFootballData.getPlayedLessThan55MinutesBonus();
            if (playedLessThan55MinutesBonus != null) {
                arrayList.add(v.a((Object) playedLessThan55MinutesBonus, PointSystemCricketListModel.class));
            }
            // Goal rules are split by position in the order forward, midfielder, defender,
            // goalkeeper. Each is a separate entry, and any one may be missing without affecting
            // the others.
            SimplePointModel forEveryGoalScoredForwardBonus = resFootballData.getForEveryGoalScoredForwardBonus();
            if (forEveryGoalScoredForwardBonus != null) {
                arrayList.add(v.a((Object) forEveryGoalScoredForwardBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEveryGoalScoredMidfielderBonus = resFootballData.getForEveryGoalScoredMidfielderBonus();
            if (forEveryGoalScoredMidfielderBonus != null) {
                arrayList.add(v.a((Object) forEveryGoalScoredMidfielderBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEveryGoalScoredDefenderBonus = resFootballData.getForEveryGoalScoredDefenderBonus();
            if (forEveryGoalScoredDefenderBonus != null) {
                arrayList.add(v.a((Object) forEveryGoalScoredDefenderBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEveryGoalScoredGkBonus = resFootballData.getForEveryGoalScoredGkBonus();
            if (forEveryGoalScoredGkBonus != null) {
                arrayList.add(v.a((Object) forEveryGoalScoredGkBonus, PointSystemCricketListModel.class));
            }
            // Assists, completed passes and shots on target follow the goal rules, in that order.
            SimplePointModel forEveryAssistBonus = resFootballData.getForEveryAssistBonus();
            if (forEveryAssistBonus != null) {
                arrayList.add(v.a((Object) forEveryAssistBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEvery10PassesCompletedBonus = resFootballData.getForEvery10PassesCompletedBonus();
            if (forEvery10PassesCompletedBonus != null) {
                arrayList.add(v.a((Object) forEvery10PassesCompletedBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEvery2ShotsOnTargetBonus = resFootballData.getForEvery2ShotsOnTargetBonus();
            if (forEvery2ShotsOnTargetBonus != null) {
                arrayList.add(v.a((Object) forEvery2ShotsOnTargetBonus, PointSystemCricketListModel.class));
            }
            // Clean-sheet rules cover midfielder, defender and goalkeeper only; there is no
            // forward entry.
            SimplePointModel cleanSheetMidfielderBonus = resFootballData.getCleanSheetMidfielderBonus();
            if (cleanSheetMidfielderBonus != null) {
                arrayList.add(v.a((Object) cleanSheetMidfielderBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel cleanSheetDefenderBonus = resFootballData.getCleanSheetDefenderBonus();
            if (cleanSheetDefenderBonus != null) {
                arrayList.add(v.a((Object) cleanSheetDefenderBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel cleanSheetGkBonus = resFootballData.getCleanSheetGkBonus();
            if (cleanSheetGkBonus != null) {
                arrayList.add(v.a((Object) cleanSheetGkBonus, PointSystemCricketListModel.class));
            }
            // Goalkeeper save rules come next: every three shots saved, then each penalty saved,
            // followed by the tackles rule.
            SimplePointModel forEvery3ShotsSavedGkBonus = resFootballData.getForEvery3ShotsSavedGkBonus();
            if (forEvery3ShotsSavedGkBonus != null) {
                arrayList.add(v.a((Object) forEvery3ShotsSavedGkBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEveryPenaltySavedGkBonus = resFootballData.getForEveryPenaltySavedGkBonus();
            if (forEveryPenaltySavedGkBonus != null) {
                arrayList.add(v.a((Object) forEveryPenaltySavedGkBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEvery3SuccessfulTacklesMadeBonus = resFootballData.getForEvery3SuccessfulTacklesMadeBonus();
            if (forEvery3SuccessfulTacklesMadeBonus != null) {
                arrayList.add(v.a((Object) forEvery3SuccessfulTacklesMadeBonus, PointSystemCricketListModel.class));
            }
            // The remaining rules close the list in this order: yellow card, red card, own goal,
            // goals conceded for defender and for goalkeeper, and penalty missed.
            SimplePointModel yellowCardBonus = resFootballData.getYellowCardBonus();
            if (yellowCardBonus != null) {
                arrayList.add(v.a((Object) yellowCardBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel redCardBonus = resFootballData.getRedCardBonus();
            if (redCardBonus != null) {
                arrayList.add(v.a((Object) redCardBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEveryOwnGoalBonus = resFootballData.getForEveryOwnGoalBonus();
            if (forEveryOwnGoalBonus != null) {
                arrayList.add(v.a((Object) forEveryOwnGoalBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEvery2GoalConcededDefenderBonus = resFootballData.getForEvery2GoalConcededDefenderBonus();
            if (forEvery2GoalConcededDefenderBonus != null) {
                arrayList.add(v.a((Object) forEvery2GoalConcededDefenderBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEvery2GoalConcededGkBonus = resFootballData.getForEvery2GoalConcededGkBonus();
            if (forEvery2GoalConcededGkBonus != null) {
                arrayList.add(v.a((Object) forEvery2GoalConcededGkBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel forEveryPenaltyMissedBonus = resFootballData.getForEveryPenaltyMissedBonus();
            if (forEveryPenaltyMissedBonus != null) {
                arrayList.add(v.a((Object) forEveryPenaltyMissedBonus, PointSystemCricketListModel.class));
            }
        }
        // Missing rules leave no gaps. For example, with only the yellow and red card rules
        // present, the result has size two with yellow first.
        return arrayList;
    }
}

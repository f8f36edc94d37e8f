/*
 * Gathers the twelve kabaddi scoring rules in the response's data into a display list, in the
 * fixed order of the getters below. Each rule that is present adds one entry: the result of v.a
 * with the PointSystemCricketListModel class. A null data object or a null rule adds nothing.
 */
package com.mellaria.api.model.pointsdata.pointssystem;

import com.mellaria.api.model.BaseResponse;

import g.f.c.b0.a;
import g.f.c.b0.c;

import j0.y.v;

import java.io.Serializable;
import java.util.ArrayList;

public final class ResKabaddiPointSystem extends BaseResponse implements Serializable {

    /**
     * May be null; getPointDisplayList then returns an empty list.
     */
    @c("data")
    @a
    public ResKabaddiData data;

    public final ResKabaddiData getData() {
        return this.data;
    }

    /**
     * Returns a new list on each call, holding zero to twelve entries with no gaps for missing
     * rules.
     */
    public final ArrayList<PointSystemCricketListModel> getPointDisplayList() {
        ArrayList arrayList = new ArrayList();
        ResKabaddiData resKabaddiData = this.data;
        if (resKabaddiData != null) {
            // Appearance rules come first: being in the starting seven, then making a substitute
            // appearance.
            SimplePointModel beingPartOfTheStarting7 = resKabaddiData.getBeingPartOfTheStarting7();
            if (beingPartOfTheStarting7 != null) {
                arrayList.add(v.a((Object) beingPartOfTheStarting7, PointSystemCricketListModel.class));
            }
            SimplePointModel makingASubstituteAppearance = resKabaddiData.getMakingASubstituteAppearance();
            if (makingASubstituteAppearance != null) {
                arrayList.add(v.a((Object) makingASubstituteAppearance, PointSystemCricketListModel.class));
            }
            // Raid and tackle rules follow in this order: touch point, raid bonus, successful
            // tackle, unsuccessful raid, super tackle.
            SimplePointModel eachSuccessfulRaidTouchPoint = resKabaddiData.getEachSuccessfulRaidTouchPoint();
            if (eachSuccessfulRaidTouchPoint != null) {
                arrayList.add(v.a((Object) eachSuccessfulRaidTouchPoint, PointSystemCricketListModel.class));
            }
            SimplePointModel raidBonus = resKabaddiData.getRaidBonus();
            if (raidBonus != null) {
                arrayList.add(v.a((Object) raidBonus, PointSystemCricketListModel.class));
            }
            SimplePointModel eachSuccessfulTackle = resKabaddiData.getEachSuccessfulTackle();
            if (eachSuccessfulTackle != null) {
                arrayList.add(v.a((Object) eachSuccessfulTackle, PointSystemCricketListModel.class));
            }
            SimplePointModel eachUnsuccessfulRaid = resKabaddiData.getEachUnsuccessfulRaid();
            if (eachUnsuccessfulRaid != null) {
                arrayList.add(v.a((Object) eachUnsuccessfulRaid, PointSystemCricketListModel.class));
            }
            SimplePointModel superTackle = resKabaddiData.getSuperTackle();
            if (superTackle != null) {
                arrayList.add(v.a((Object) superTackle, PointSystemCricketListModel.class));
            }
            // All-out rules come next: pushing all out, then getting all out.
            SimplePointModel pushingAllOut = resKabaddiData.getPushingAllOut();
            if (pushingAllOut != null) {
                arrayList.add(v.a((Object) pushingAllOut, PointSystemCricketListModel.class));
            }
            SimplePointModel gettingAllOut = resKabaddiData.getGettingAllOut();
            if (gettingAllOut != null) {
                arrayList.add(v.a((Object) gettingAllOut, PointSystemCricketListModel.class));
            }
            // Card rules close the list in the order green, yellow, red. With only the red card
            // rule present, the list is a single entry.
            SimplePointModel greenCard = resKabaddiData.getGreenCard();
            if (greenCard != null) {
                arrayList.add(v.a((Object) greenCard, PointSystemCricketListModel.class));
            }
            SimplePointModel yellowCard = resKabaddiData.getYellowCard();
            if (yellowCard != null) {
                arrayList.add(v.a((Object) yellowCard, PointSystemCricketListModel.class));
            }
            SimplePointModel redCard = resKabaddiData.getRedCard();
            if (redCard != null) {
                arrayList.add(v.a((Object) redCard, PointSystemCricketListModel.class));
            }
        }
        return arrayList;
    }
}

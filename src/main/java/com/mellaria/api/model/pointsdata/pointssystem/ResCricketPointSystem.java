/*
 * Turns the cricket scoring rules of a response into one flat display list. Seventeen single-value
 * rules are added first, in a fixed order and each only when present, via v.a with the
 * PointSystemCricketListModel class. The strike-rate and economy rules then each expand into one
 * row per numbered range. Every such row carries the rule's name plus the range's minimum value,
 * bounds and bonus, so getDisplayName shows it as "from - to" next to its bonus.
 */
package com.mellaria.api.model.pointsdata.pointssystem;

import com.mellaria.api.model.BaseResponse;

import g.f.c.b0.a;
import g.f.c.b0.c;
import g.f.c.o;
import g.f.c.r;

import j0.y.v;

import java.io.Serializable;
import java.util.ArrayList;

import l0.m.c.h;

public final class ResCricketPointSystem extends BaseResponse implements Serializable {

    /**
     * May be null; getPointDisplayList then returns an empty list.
     */
    @c("data")
    @a
    public ResCricketData resCricketData;

    /**
     * Builds a new list on each call. The size is not fixed, because each ranged rule adds as many
     * rows as it has consecutive numbered keys.
     */
    public final ArrayList<PointSystemCricketListModel> getPointDisplayList() {
        ArrayList arrayList = new ArrayList();
        ResCricketData resCricketData = this.resCricketData;
        if (resCricketData != null) {
            SimplePointModel two_wicket_bonus = resCricketData.getTwo_wicket_bonus();
            if (two_wicket_bonus != null) {
                arrayList.add(v.a((Object) two_wicket_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel three_wicket_bonus = resCricketData.getThree_wicket_bonus();
            if (three_wicket_bonus != null) {
                arrayList.add(v.a((Object) three_wicket_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel five_wicket_bonus = resCricketData.getFive_wicket_bonus();
            if (five_wicket_bonus != null) {
                arrayList.add(v.a((Object) five_wicket_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel thirty_run_bonus = resCricketData.getThirty_run_bonus();
            if (thirty_run_bonus != null) {
                arrayList.add(v.a((Object) thirty_run_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel boundary_hit_bonus = resCricketData.getBoundary_hit_bonus();
            if (boundary_hit_bonus != null) {
                arrayList.add(v.a((Object) boundary_hit_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel catches_bonus = resCricketData.getCatches_bonus();
            if (catches_bonus != null) {
                arrayList.add(v.a((Object) catches_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel century_bonus = resCricketData.getCentury_bonus();
            if (century_bonus != null) {
                arrayList.add(v.a((Object) century_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel double_century_bonus = resCricketData.getDouble_century_bonus();
            if (double_century_bonus != null) {
                arrayList.add(v.a((Object) double_century_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel half_century_bonus = resCricketData.getHalf_century_bonus();
            if (half_century_bonus != null) {
                arrayList.add(v.a((Object) half_century_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel maiden_bonus = resCricketData.getMaiden_bonus();
            if (maiden_bonus != null) {
                arrayList.add(v.a((Object) maiden_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel over_bonus = resCricketData.getOver_bonus();
            if (over_bonus != null) {
                arrayList.add(v.a((Object) over_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel run_score_bonus = resCricketData.getRun_score_bonus();
            if (run_score_bonus != null) {
                arrayList.add(v.a((Object) run_score_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel runout_bonus = resCricketData.getRunout_bonus();
            if (runout_bonus != null) {
                arrayList.add(v.a((Object) runout_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel score_duck_bonus = resCricketData.getScore_duck_bonus();
            if (score_duck_bonus != null) {
                arrayList.add(v.a((Object) score_duck_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel six_hit_bonus = resCricketData.getSix_hit_bonus();
            if (six_hit_bonus != null) {
                arrayList.add(v.a((Object) six_hit_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel wicket_bonus = resCricketData.getWicket_bonus();
            if (wicket_bonus != null) {
                arrayList.add(v.a((Object) wicket_bonus, PointSystemCricketListModel.class));
            }
            SimplePointModel stump_bonus = resCricketData.getStump_bonus();
            if (stump_bonus != null) {
                arrayList.add(v.a((Object) stump_bonus, PointSystemCricketListModel.class));
            }
            // Strike-rate rows are added after every single-value rule, so they follow the stump
            // entry whenever both are present.
            PointElementModel strike_rate_bonus = resCricketData.getStrike_rate_bonus();
            if (strike_rate_bonus != null) {
                // Ranges are stored under the keys "1", "2", ...; stop at the first missing key.
                int i = 0;
                // A fresh row is created and named before the key check. The row made on the final
                // pass is dropped when the loop breaks, so only rows that reach the add below end
                // up in the list.
                while (true) {
                    PointSystemCricketListModel pointSystemCricketListModel = new PointSystemCricketListModel();
                    pointSystemCricketListModel.setName(strike_rate_bonus.getName());
                    // Incrementing before the check makes the first key tested "1". With keys "1",
                    // "2" and "4", the loop adds two rows and never reaches "4".
                    i++;
                    if (!strike_rate_bonus.getPoint().d().d(String.valueOf(i))) {
                        break;
                    }
                    o rangeElement = strike_rate_bonus.getPoint().d().a(String.valueOf(i));
                    h.a(rangeElement, "pointElemenet.point.asJs…et(ecoCounter.toString())");
                    r ecoObject = rangeElement.d();
                    h.a((Object) ecoObject, "ecoObject");
                    // Each value is set only when non-null, so a range lacking a key keeps that
                    // field null. A range with only attribute_range_from "50" then displays as "50
                    // - ".
                    String minimumValue = v.a((o) ecoObject, "minimum_value");
                    if (minimumValue != null) {
                        pointSystemCricketListModel.setMinimumValue(minimumValue);
                    }
                    String attributeRangeFrom = v.a((o) ecoObject, "attribute_range_from");
                    if (attributeRangeFrom != null) {
                        pointSystemCricketListModel.setAttributeRangeFrom(attributeRangeFrom);
                    }
                    String attributeRangeTo = v.a((o) ecoObject, "attribute_range_to");
                    if (attributeRangeTo != null) {
                        pointSystemCricketListModel.setAttributeRangeTo(attributeRangeTo);
                    }
                    String bonus = v.a((o) ecoObject, "bonus");
                    if (bonus != null) {
                        pointSystemCricketListModel.setBonus(bonus);
                    }
                    // Each numbered range yields exactly one row, even when all four values are
                    // null. Such a row has no bounds, so it displays its name and an empty point.
                    arrayList.add(pointSystemCricketListModel);
                }
            }
            // Economy ranges are read with the same numbered-key scheme and the same four keys as
            // strike rate. They are appended after all strike-rate rows.
            PointElementModel economy_bonus = resCricketData.getEconomy_bonus();
            if (economy_bonus != null) {
                // A separate counter starts again at zero, so economy keys are also tested from
                // "1".
                int i2 = 0;
                while (true) {
                    PointSystemCricketListModel pointSystemCricketListModel2 = new PointSystemCricketListModel();
                    pointSystemCricketListModel2.setName(economy_bonus.getName());
                    i2++;
                    if (!economy_bonus.getPoint().d().d(String.valueOf(i2))) {
                        break;
                    }
                    o rangeElement2 = economy_bonus.getPoint().d().a(String.valueOf(i2));
                    h.a(rangeElement2, "pointElemenet.point.asJs…et(ecoCounter.toString())");
                    r economyObject = rangeElement2.d();
                    h.a((Object) economyObject, "ecoObject");
                    String minimumValue2 = v.a((o) economyObject, "minimum_value");
                    if (minimumValue2 != null) {
                        pointSystemCricketListModel2.setMinimumValue(minimumValue2);
                    }
                    String attributeRangeFrom2 = v.a((o) economyObject, "attribute_range_from");
                    if (attributeRangeFrom2 != null) {
                        pointSystemCricketListModel2.setAttributeRangeFrom(attributeRangeFrom2);
                    }
                    String attributeRangeTo2 = v.a((o) economyObject, "attribute_range_to");
                    if (attributeRangeTo2 != null) {
                        pointSystemCricketListModel2.setAttributeRangeTo(attributeRangeTo2);
                    }
                    String bonus2 = v.a((o) economyObject, "bonus");
                    if (bonus2 != null) {
                        pointSystemCricketListModel2.setBonus(bonus2);
                    }
                    arrayList.add(pointSystemCricketListModel2);
                }
            }
        }
        // Order of the result: the seventeen single-value rules, then strike-rate ranges, then
        // economy ranges.
        return arrayList;
    }

    public final ResCricketData getResCricketData() {
        return this.resCricketData;
    }
}

/*
 * Collects the six basketball scoring rules in the response's data into a display list. The order
 * is fixed: points scored, rebounds, assists, steals, blocks, turnovers. Each rule that is present
 * adds one entry.
 */
package com.mellaria.api.model.pointsdata.pointssystem;

import com.mellaria.api.model.BaseResponse;

import g.f.c.b0.a;
import g.f.c.b0.c;

import j0.y.v;

import java.io.Serializable;
import java.util.ArrayList;

public final class ResBasketBallPointSystem extends BaseResponse implements Serializable {

    /**
     * May be null, in which case getPointDisplayList returns an empty list.
     */
    @c("data")
    @a
    public ResBasketBallPointData data;

    public final ResBasketBallPointData getData() {
        return this.data;
    }

    /**
     * Returns a new list on each call, holding zero to six entries. Any rule whose getter returns
     * null is left out without a gap. Each entry is the result of v.a applied to the rule and the
     * PointSystemCricketListModel class.
     */
    public final ArrayList<PointSystemCricketListModel> getPointDisplayList() {
        ArrayList arrayList = new ArrayList();
        ResBasketBallPointData resBasketBallPointData = this.data;
        if (resBasketBallPointData != null) {
            SimplePointModel pointScored = resBasketBallPointData.getPointScored();
            if (pointScored != null) {
                arrayList.add(v.a((Object) pointScored, PointSystemCricketListModel.class));
            }
            SimplePointModel reBounds = resBasketBallPointData.getReBounds();
            if (reBounds != null) {
                arrayList.add(v.a((Object) reBounds, PointSystemCricketListModel.class));
            }
            SimplePointModel assist = resBasketBallPointData.getAssist();
            if (assist != null) {
                arrayList.add(v.a((Object) assist, PointSystemCricketListModel.class));
            }
            SimplePointModel steals = resBasketBallPointData.getSteals();
            if (steals != null) {
                arrayList.add(v.a((Object) steals, PointSystemCricketListModel.class));
            }
            SimplePointModel blocks = resBasketBallPointData.getBlocks();
            if (blocks != null) {
                arrayList.add(v.a((Object) blocks, PointSystemCricketListModel.class));
            }
            SimplePointModel pointSystemData = resBasketBallPointData.getTurnOver();
            if (pointSystemData != null) {
                arrayList.add(v.a((Object) pointSystemData, PointSystemCricketListModel.class));
            }
        }
        return arrayList;
    }
}

/*
 * Holds one row of a scoring table as strings and derives the two texts shown for it. When neither
 * range bound is set, the row shows its name and point. Otherwise it shows "from - to" and the
 * bonus.
 */
package com.mellaria.api.model.pointsdata.pointssystem;

import g.f.c.b0.a;
import g.f.c.b0.c;

import java.io.Serializable;

/**
 * ResCricketPointSystem creates instances and fills them through the setters. Any field may stay
 * null, and both display getters turn null into an empty string.
 */
public final class PointSystemCricketListModel implements Serializable {

    @c("attribute_range_from")
    @a
    public String attributeRangeFrom;

    @c("attribute_range_to")
    @a
    public String attributeRangeTo;

    @c("bonus")
    @a
    public String bonus;

    @c("minimum_value")
    @a
    public String minimumValue;

    @c("name")
    @a
    public String name;

    @c("point")
    @a
    public String point;

    @c("type")
    @a
    public String type;

    public final String getAttributeRangeFrom() {
        return this.attributeRangeFrom;
    }

    public final String getAttributeRangeTo() {
        return this.attributeRangeTo;
    }

    public final String getBonus() {
        return this.bonus;
    }

    /**
     * Setting either bound switches to range form, and a missing side becomes empty. For example,
     * a from of "10" with no upper bound yields "10 - ", and bounds "50" and "60" yield "50 - 60".
     */
    public final String getDisplayName() {
        if (this.attributeRangeFrom == null && this.attributeRangeTo == null) {
            String name = this.name;
            return name == null ? "" : name;
        }
        StringBuilder builder = new StringBuilder();
        String rangeFrom = this.attributeRangeFrom;
        StringBuilder prefix = builder.append(rangeFrom == null ? "" : rangeFrom).append(" - ");
        String rangeTo = this.attributeRangeTo;
        if (rangeTo == null) {
            rangeTo = "";
        }
        return prefix.append((Object) rangeTo).toString();
    }

    /**
     * Uses the same test as getDisplayName. A range row therefore shows bonus even when point is
     * set, and a plain row shows point even when bonus is set.
     */
    public final String getDisplayPoint() {
        if (this.attributeRangeFrom == null && this.attributeRangeTo == null) {
            String point = this.point;
            return point == null ? "" : point;
        }
        String bonus = this.bonus;
        return bonus == null ? "" : bonus;
    }

    public final String getMinimumValue() {
        return this.minimumValue;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPoint() {
        return this.point;
    }

    public final void setAttributeRangeFrom(String attributeRangeFrom) {
        this.attributeRangeFrom = attributeRangeFrom;
    }

    public final void setAttributeRangeTo(String attributeRangeTo) {
        this.attributeRangeTo = attributeRangeTo;
    }

    public final void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public final void setMinimumValue(String minimumValue) {
        this.minimumValue = minimumValue;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPoint(String point) {
        this.point = point;
    }
}

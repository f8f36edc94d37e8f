/*
 * Carries one football player's entry: id, name, team id, a starter flag and a nested
 * ResFootballStats object, all plain fields read and written through matching accessors.
 */
package com.mellaria.api.model.pointsdata.football;

import g.f.c.b0.a;
import g.f.c.b0.c;

import java.io.Serializable;

public final class ResFootballStatisticsModel implements Serializable {

    @a
    @c("id")
    public String id;

    @a
    @c("name")
    public String name;

    /**
     * Boxed Boolean, so null when unset and distinct from false; unboxing null in a condition
     * throws NullPointerException.
     */
    @a
    @c("starter")
    public Boolean starter;

    /**
     * Null until assigned; check getStatistics for null before reaching any stat.
     */
    @a
    @c("statistics")
    public ResFootballStats statistics;

    @a
    @c("teamID")
    public String teamID;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final Boolean getStarter() {
        return this.starter;
    }

    public final ResFootballStats getStatistics() {
        return this.statistics;
    }

    public final String getTeamID() {
        return this.teamID;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setStarter(Boolean starter) {
        this.starter = starter;
    }

    public final void setStatistics(ResFootballStats resFootballStats) {
        this.statistics = resFootballStats;
    }

    public final void setTeamID(String teamID) {
        this.teamID = teamID;
    }
}

/*
 * Holds one football player's match statistics as thirty-five independent Double fields, each with
 * a getter and setter that store and return the value unchanged. Nothing is computed or
 * cross-checked here, so related figures such as successful, unsuccessful and total passes are
 * kept exactly as given and need not add up. Every field starts null and stays null until set,
 * which callers must handle before any arithmetic.
 */
package com.mellaria.api.model.pointsdata.football;

import g.f.c.b0.a;
import g.f.c.b0.c;

import java.io.Serializable;

public final class ResFootballStats implements Serializable {

    /**
     * Counts are stored as Double, so two assists arrive as 2.0; where an integer is needed, note
     * that intValue truncates, turning 2.9 into 2.
     */
    @a
    @c("assists")
    public Double assists;

    @a
    @c("chances_created")
    public Double chancesCreated;

    @a
    @c("clearances")
    public Double clearances;

    /**
     * crossesSuccessful and crossesTotal are separate fields; a success rate must be derived by
     * the caller, e.g. 6 successful of 8 total gives 0.75, and a total of 0.0 makes the division
     * NaN or Infinity instead of throwing.
     */
    @a
    @c("crosses_successful")
    public Double crossesSuccessful;

    @a
    @c("crosses_total")
    public Double crossesTotal;

    @a
    @c("defensive_blocks")
    public Double defensiveBlocks;

    @a
    @c("diving_saves")
    public Double divingSaves;

    @a
    @c("dribbles_completed")
    public Double dribblesCompleted;

    @a
    @c("fouls_committed")
    public Double foulsCommitted;

    /**
     * The field is named goalScored while its c annotation string reads goals_scored; renaming the
     * field leaves that string as it is.
     */
    @a
    @c("goals_scored")
    public Double goalScored;

    /**
     * goalsByHead and goalsByPenalty are stored apart from goalScored; no check keeps them at or
     * below it.
     */
    @a
    @c("goals_by_head")
    public Double goalsByHead;

    @a
    @c("goals_by_penalty")
    public Double goalsByPenalty;

    @a
    @c("goals_conceded")
    public Double goalsConceded;

    @a
    @c("interceptions")
    public Double interceptions;

    /**
     * Long passes come as three fields, successful, total and unsuccessful, kept independently; 12
     * successful and 3 unsuccessful need not match a total of 15.
     */
    @a
    @c("long_passes_successful")
    public Double longPassesSuccessful;

    @a
    @c("long_passes_total")
    public Double longPassesTotal;

    @a
    @c("long_passes_unsuccessful")
    public Double longPassesUnsuccessful;

    @a
    @c("loss_of_possession")
    public Double lossOfPossession;

    /**
     * Minutes are a Double like every other stat, so partial values such as 45.5 can be held.
     */
    @a
    @c("minutes_played")
    public Double minutesPlayed;

    @a
    @c("own_goals")
    public Double ownGoals;

    @a
    @c("passes_successful")
    public Double passesSuccessful;

    /**
     * passesTotal is kept as sent, not summed from passesSuccessful and passesUnsuccessful.
     */
    @a
    @c("passes_total")
    public Double passesTotal;

    @a
    @c("passes_unsuccessful")
    public Double passesUnsuccessful;

    /**
     * Penalties faced, missed and saved are three independent values.
     */
    @a
    @c("penalties_faced")
    public Double penaltiesFaced;

    @a
    @c("penalties_missed")
    public Double penaltiesMissed;

    @a
    @c("penalties_saved")
    public Double penaltiesSaved;

    @a
    @c("red_cards")
    public Double redCards;

    /**
     * shotsFacedSaved over shotsFacedTotal is left for the caller to divide, with the same null
     * and zero cases as crosses.
     */
    @a
    @c("shots_faced_saved")
    public Double shotsFacedSaved;

    @a
    @c("shots_faced_total")
    public Double shotsFacedTotal;

    @a
    @c("shots_on_target")
    public Double shotsOnTarget;

    /**
     * Tackles follow the same successful and total pairing.
     */
    @a
    @c("tackles_successful")
    public Double tacklesSuccessful;

    @a
    @c("tackles_total")
    public Double tacklesTotal;

    @a
    @c("was_fouled")
    public Double wasFouled;

    @a
    @c("yellow_cards")
    public Double yellowCards;

    /**
     * The field name yellowRedCard differs from its annotation string yellow_red_cards, which ends
     * in cards.
     */
    @a
    @c("yellow_red_cards")
    public Double yellowRedCard;

    /**
     * Getters return the boxed value, so assigning a null one to a double throws
     * NullPointerException; compare against null first.
     */
    public final Double getAssists() {
        return this.assists;
    }

    public final Double getChancesCreated() {
        return this.chancesCreated;
    }

    public final Double getClearances() {
        return this.clearances;
    }

    public final Double getCrossesSuccessful() {
        return this.crossesSuccessful;
    }

    public final Double getCrossesTotal() {
        return this.crossesTotal;
    }

    public final Double getDefensiveBlocks() {
        return this.defensiveBlocks;
    }

    public final Double getDivingSaves() {
        return this.divingSaves;
    }

    public final Double getDribblesCompleted() {
        return this.dribblesCompleted;
    }

    public final Double getFoulsCommitted() {
        return this.foulsCommitted;
    }

    /**
     * Accessor names follow the field, so this getter is getGoalScored rather than a plural form.
     */
    public final Double getGoalScored() {
        return this.goalScored;
    }

    public final Double getGoalsByHead() {
        return this.goalsByHead;
    }

    public final Double getGoalsByPenalty() {
        return this.goalsByPenalty;
    }

    public final Double getGoalsConceded() {
        return this.goalsConceded;
    }

    public final Double getInterceptions() {
        return this.interceptions;
    }

    public final Double getLongPassesSuccessful() {
        return this.longPassesSuccessful;
    }

    public final Double getLongPassesTotal() {
        return this.longPassesTotal;
    }

    public final Double getLongPassesUnsuccessful() {
        return this.longPassesUnsuccessful;
    }

    public final Double getLossOfPossession() {
        return this.lossOfPossession;
    }

    /**
     * May be null when minutes were never set; treat that separately from 0.0.
     */
    public final Double getMinutesPlayed() {
        return this.minutesPlayed;
    }

    public final Double getOwnGoals() {
        return this.ownGoals;
    }

    public final Double getPassesSuccessful() {
        return this.passesSuccessful;
    }

    public final Double getPassesTotal() {
        return this.passesTotal;
    }

    public final Double getPassesUnsuccessful() {
        return this.passesUnsuccessful;
    }

    public final Double getPenaltiesFaced() {
        return this.penaltiesFaced;
    }

    public final Double getPenaltiesMissed() {
        return this.penaltiesMissed;
    }

    public final Double getPenaltiesSaved() {
        return this.penaltiesSaved;
    }

    public final Double getRedCards() {
        return this.redCards;
    }

    public final Double getShotsFacedSaved() {
        return this.shotsFacedSaved;
    }

    public final Double getShotsFacedTotal() {
        return this.shotsFacedTotal;
    }

    public final Double getShotsOnTarget() {
        return this.shotsOnTarget;
    }

    public final Double getTacklesSuccessful() {
        return this.tacklesSuccessful;
    }

    public final Double getTacklesTotal() {
        return this.tacklesTotal;
    }

    public final Double getWasFouled() {
        return this.wasFouled;
    }

    public final Double getYellowCards() {
        return this.yellowCards;
    }

    /**
     * Kept apart from yellowCards and redCards; none of the three is derived from the others.
     */
    public final Double getYellowRedCard() {
        return this.yellowRedCard;
    }

    /**
     * Setters store the given Double directly, null included, which returns a stat to the unset
     * state; no range or sign check is done, so a negative count is kept.
     */
    public final void setAssists(Double assists) {
        this.assists = assists;
    }

    public final void setChancesCreated(Double chancesCreated) {
        this.chancesCreated = chancesCreated;
    }

    public final void setClearances(Double clearances) {
        this.clearances = clearances;
    }

    public final void setCrossesSuccessful(Double crossesSuccessful) {
        this.crossesSuccessful = crossesSuccessful;
    }

    public final void setCrossesTotal(Double crossesTotal) {
        this.crossesTotal = crossesTotal;
    }

    public final void setDefensiveBlocks(Double defensiveBlocks) {
        this.defensiveBlocks = defensiveBlocks;
    }

    public final void setDivingSaves(Double divingSaves) {
        this.divingSaves = divingSaves;
    }

    public final void setDribblesCompleted(Double dribblesCompleted) {
        this.dribblesCompleted = dribblesCompleted;
    }

    public final void setFoulsCommitted(Double foulsCommitted) {
        this.foulsCommitted = foulsCommitted;
    }

    /**
     * Sets the field behind the goals_scored string; note the singular goal in the method name.
     */
    public final void setGoalScored(Double goalScored) {
        this.goalScored = goalScored;
    }

    public final void setGoalsByHead(Double goalsByHead) {
        this.goalsByHead = goalsByHead;
    }

    public final void setGoalsByPenalty(Double goalsByPenalty) {
        this.goalsByPenalty = goalsByPenalty;
    }

    public final void setGoalsConceded(Double goalsConceded) {
        this.goalsConceded = goalsConceded;
    }

    public final void setInterceptions(Double interceptions) {
        this.interceptions = interceptions;
    }

    public final void setLongPassesSuccessful(Double longPassesSuccessful) {
        this.longPassesSuccessful = longPassesSuccessful;
    }

    public final void setLongPassesTotal(Double longPassesTotal) {
        this.longPassesTotal = longPassesTotal;
    }

    public final void setLongPassesUnsuccessful(Double longPassesUnsuccessful) {
        this.longPassesUnsuccessful = longPassesUnsuccessful;
    }

    public final void setLossOfPossession(Double lossOfPossession) {
        this.lossOfPossession = lossOfPossession;
    }

    /**
     * Nothing clamps minutes to a match length; the value is stored as passed.
     */
    public final void setMinutesPlayed(Double minutesPlayed) {
        this.minutesPlayed = minutesPlayed;
    }

    public final void setOwnGoals(Double ownGoals) {
        this.ownGoals = ownGoals;
    }

    public final void setPassesSuccessful(Double passesSuccessful) {
        this.passesSuccessful = passesSuccessful;
    }

    /**
     * Setting passesTotal does not adjust passesSuccessful or passesUnsuccessful, and the reverse
     * holds too.
     */
    public final void setPassesTotal(Double passesTotal) {
        this.passesTotal = passesTotal;
    }

    public final void setPassesUnsuccessful(Double passesUnsuccessful) {
        this.passesUnsuccessful = passesUnsuccessful;
    }

    public final void setPenaltiesFaced(Double penaltiesFaced) {
        this.penaltiesFaced = penaltiesFaced;
    }

    public final void setPenaltiesMissed(Double penaltiesMissed) {
        this.penaltiesMissed = penaltiesMissed;
    }

    public final void setPenaltiesSaved(Double penaltiesSaved) {
        this.penaltiesSaved = penaltiesSaved;
    }

    public final void setRedCards(Double redCards) {
        this.redCards = redCards;
    }

    public final void setShotsFacedSaved(Double shotsFacedSaved) {
        this.shotsFacedSaved = shotsFacedSaved;
    }

    public final void setShotsFacedTotal(Double shotsFacedTotal) {
        this.shotsFacedTotal = shotsFacedTotal;
    }

    public final void setShotsOnTarget(Double shotsOnTarget) {
        this.shotsOnTarget = shotsOnTarget;
    }

    public final void setTacklesSuccessful(Double tacklesSuccessful) {
        this.tacklesSuccessful = tacklesSuccessful;
    }

    public final void setTacklesTotal(Double tacklesTotal) {
        this.tacklesTotal = tacklesTotal;
    }

    public final void setWasFouled(Double wasFouled) {
        this.wasFouled = wasFouled;
    }

    public final void setYellowCards(Double yellowCards) {
        this.yellowCards = yellowCards;
    }

    /**
     * Updates only this field; yellowCards and redCards stay as they were.
     */
    public final void setYellowRedCard(Double yellowRedCard) {
        this.yellowRedCard = yellowRedCard;
    }
}

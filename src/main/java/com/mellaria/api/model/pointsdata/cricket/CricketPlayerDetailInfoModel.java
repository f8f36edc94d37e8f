/*
 * Holds one cricket player's scoring attributes as twenty PlayerAttribute fields, each created up
 * front from a string resource id, so a new model already has every attribute object in place.
 * Setters swap whole attribute objects and getters return them as they are. Three list builders
 * pick and order a subset of the fields for a match format: seventeen for ODI and T20, eighteen
 * for T10 and fifteen for Test, each opening with runs, fours and sixes and closing with the
 * total.
 */
package com.mellaria.api.model.pointsdata.cricket;

import com.abilitygames.elevenwicktes.R;
import com.mellaria.api.model.match_details.PlayerAttribute;

import java.util.ArrayList;

public final class CricketPlayerDetailInfoModel {
    /**
     * Every field starts as a PlayerAttribute built from an Android string resource id in R;
     * nothing here fills in a value, so attributes keep whatever state that constructor gives them
     * until a setter replaces them.
     */
    public PlayerAttribute catches = new PlayerAttribute(R.string.catches);
    /**
     * Used only by getTestStats.
     */
    public PlayerAttribute doubleCentury = new PlayerAttribute(R.string.double_century);
    public PlayerAttribute duck = new PlayerAttribute(R.string.duck);
    /**
     * Economy rate, like strike rate, overs and maiden overs, is left out of getTestStats.
     */
    public PlayerAttribute economyRate = new PlayerAttribute(R.string.economy_rate);
    public PlayerAttribute fifty = new PlayerAttribute(R.string.fifty);
    /**
     * In getODIT20Stats and getTestStats but not in getT10Stats.
     */
    public PlayerAttribute fiveWickets = new PlayerAttribute(R.string.five_wickets);
    public PlayerAttribute fours = new PlayerAttribute(R.string.fours);
    public PlayerAttribute hundreds = new PlayerAttribute(R.string.century);
    public PlayerAttribute maidenOvers = new PlayerAttribute(R.string.maiden_over);
    public PlayerAttribute overs = new PlayerAttribute(R.string.over);
    public PlayerAttribute run = new PlayerAttribute(R.string.runs);
    public PlayerAttribute runOuts = new PlayerAttribute(R.string.runout);
    public PlayerAttribute sixes = new PlayerAttribute(R.string.sixes);
    public PlayerAttribute strikeRate = new PlayerAttribute(R.string.strike_rate);
    public PlayerAttribute stumps = new PlayerAttribute(R.string.stumps);
    /**
     * Used only by getT10Stats, where it sits between sixes and fifty.
     */
    public PlayerAttribute thirties = new PlayerAttribute(R.string.thirty);
    public PlayerAttribute threeWickets = new PlayerAttribute(R.string.three_wickets);
    /**
     * Last entry of all three format lists.
     */
    public PlayerAttribute total = new PlayerAttribute(R.string.total);
    /**
     * In getT10Stats and getTestStats but not in getODIT20Stats.
     */
    public PlayerAttribute twoWickets = new PlayerAttribute(R.string.two_wickets);
    public PlayerAttribute wickets = new PlayerAttribute(R.string.wickets);

    /**
     * Each setter replaces the whole attribute object; null is accepted and then shows up as a
     * null element in any format list that includes that field.
     */
    public final void setCatches(PlayerAttribute playerAttribute) {
        this.catches = playerAttribute;
    }

    public final void setDoubleCentury(PlayerAttribute playerAttribute) {
        this.doubleCentury = playerAttribute;
    }

    public final void setDuck(PlayerAttribute playerAttribute) {
        this.duck = playerAttribute;
    }

    public final void setEconomyRate(PlayerAttribute playerAttribute) {
        this.economyRate = playerAttribute;
    }

    public final void setFifty(PlayerAttribute playerAttribute) {
        this.fifty = playerAttribute;
    }

    public final void setFiveWickets(PlayerAttribute playerAttribute) {
        this.fiveWickets = playerAttribute;
    }

    public final void setFours(PlayerAttribute playerAttribute) {
        this.fours = playerAttribute;
    }

    public final void setHundreds(PlayerAttribute playerAttribute) {
        this.hundreds = playerAttribute;
    }

    public final void setMaidenOvers(PlayerAttribute playerAttribute) {
        this.maidenOvers = playerAttribute;
    }

    public final void setOvers(PlayerAttribute playerAttribute) {
        this.overs = playerAttribute;
    }

    public final void setRun(PlayerAttribute playerAttribute) {
        this.run = playerAttribute;
    }

    public final void setRunOuts(PlayerAttribute playerAttribute) {
        this.runOuts = playerAttribute;
    }

    public final void setSixes(PlayerAttribute playerAttribute) {
        this.sixes = playerAttribute;
    }

    public final void setStrikeRate(PlayerAttribute playerAttribute) {
        this.strikeRate = playerAttribute;
    }

    public final void setStumps(PlayerAttribute playerAttribute) {
        this.stumps = playerAttribute;
    }

    public final void setThirties(PlayerAttribute playerAttribute) {
        this.thirties = playerAttribute;
    }

    public final void setThreeWickets(PlayerAttribute playerAttribute) {
        this.threeWickets = playerAttribute;
    }

    public final void setTotal(PlayerAttribute playerAttribute) {
        this.total = playerAttribute;
    }

    public final void setTwoWickets(PlayerAttribute playerAttribute) {
        this.twoWickets = playerAttribute;
    }

    public final void setWickets(PlayerAttribute playerAttribute) {
        this.wickets = playerAttribute;
    }

    /**
     * Getters hand back the live object, so changes made through it are seen by this model and by
     * every list that holds it.
     */
    public final PlayerAttribute getCatches() {
        return this.catches;
    }

    public final PlayerAttribute getDoubleCentury() {
        return this.doubleCentury;
    }

    public final PlayerAttribute getDuck() {
        return this.duck;
    }

    public final PlayerAttribute getEconomyRate() {
        return this.economyRate;
    }

    public final PlayerAttribute getFifty() {
        return this.fifty;
    }

    public final PlayerAttribute getFiveWickets() {
        return this.fiveWickets;
    }

    public final PlayerAttribute getFours() {
        return this.fours;
    }

    public final PlayerAttribute getHundreds() {
        return this.hundreds;
    }

    public final PlayerAttribute getMaidenOvers() {
        return this.maidenOvers;
    }

    /**
     * Builds a new list on each call holding the current field objects, not copies; a setter
     * called afterwards does not alter a list already returned, but changing an attribute object
     * in place does show in it. The order here is the order callers receive, 17 entries from run
     * to total.
     */
    public final ArrayList<PlayerAttribute> getODIT20Stats() {
        ArrayList<PlayerAttribute> arrayList = new ArrayList<>();
        arrayList.add(this.run);
        arrayList.add(this.fours);
        arrayList.add(this.sixes);
        arrayList.add(this.fifty);
        arrayList.add(this.hundreds);
        arrayList.add(this.maidenOvers);
        arrayList.add(this.overs);
        arrayList.add(this.catches);
        arrayList.add(this.stumps);
        arrayList.add(this.runOuts);
        arrayList.add(this.duck);
        arrayList.add(this.wickets);
        arrayList.add(this.threeWickets);
        arrayList.add(this.fiveWickets);
        arrayList.add(this.strikeRate);
        arrayList.add(this.economyRate);
        arrayList.add(this.total);
        return arrayList;
    }

    public final PlayerAttribute getOvers() {
        return this.overs;
    }

    public final PlayerAttribute getRun() {
        return this.run;
    }

    public final PlayerAttribute getRunOuts() {
        return this.runOuts;
    }

    public final PlayerAttribute getSixes() {
        return this.sixes;
    }

    public final PlayerAttribute getStrikeRate() {
        return this.strikeRate;
    }

    public final PlayerAttribute getStumps() {
        return this.stumps;
    }

    /**
     * Same approach as getODIT20Stats with 18 entries: adds thirties and twoWickets and drops
     * fiveWickets.
     */
    public final ArrayList<PlayerAttribute> getT10Stats() {
        ArrayList<PlayerAttribute> arrayList = new ArrayList<>();
        arrayList.add(this.run);
        arrayList.add(this.fours);
        arrayList.add(this.sixes);
        // thirties is inserted before fifty, so every position from fifty onward sits one later
        // than in getODIT20Stats.
        arrayList.add(this.thirties);
        arrayList.add(this.fifty);
        arrayList.add(this.hundreds);
        arrayList.add(this.maidenOvers);
        arrayList.add(this.overs);
        arrayList.add(this.catches);
        arrayList.add(this.stumps);
        arrayList.add(this.runOuts);
        arrayList.add(this.duck);
        arrayList.add(this.wickets);
        // twoWickets comes right after wickets and before threeWickets.
        arrayList.add(this.twoWickets);
        arrayList.add(this.threeWickets);
        arrayList.add(this.strikeRate);
        arrayList.add(this.economyRate);
        arrayList.add(this.total);
        return arrayList;
    }

    /**
     * 15 entries: adds doubleCentury and twoWickets but omits thirties, maidenOvers, overs,
     * strikeRate and economyRate.
     */
    public final ArrayList<PlayerAttribute> getTestStats() {
        ArrayList<PlayerAttribute> arrayList = new ArrayList<>();
        arrayList.add(this.run);
        arrayList.add(this.fours);
        arrayList.add(this.sixes);
        arrayList.add(this.fifty);
        arrayList.add(this.hundreds);
        arrayList.add(this.doubleCentury);
        arrayList.add(this.catches);
        arrayList.add(this.stumps);
        arrayList.add(this.runOuts);
        arrayList.add(this.duck);
        arrayList.add(this.wickets);
        arrayList.add(this.twoWickets);
        arrayList.add(this.threeWickets);
        arrayList.add(this.fiveWickets);
        arrayList.add(this.total);
        return arrayList;
    }

    public final PlayerAttribute getThirties() {
        return this.thirties;
    }

    public final PlayerAttribute getThreeWickets() {
        return this.threeWickets;
    }

    public final PlayerAttribute getTotal() {
        return this.total;
    }

    public final PlayerAttribute getTwoWickets() {
        return this.twoWickets;
    }

    public final PlayerAttribute getWickets() {
        return this.wickets;
    }
}

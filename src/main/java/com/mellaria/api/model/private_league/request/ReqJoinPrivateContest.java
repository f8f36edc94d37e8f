/*
 * Holds the three string values of a request to join a private contest, which Gson writes under
 * the keys api_token, user_team_id and contest_code; @Expose keeps each field when Gson is built
 * to skip fields without that annotation.
 */
package com.mellaria.api.model.private_league.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This file used for passing request join private contest
 *
 */

public final class ReqJoinPrivateContest implements Serializable {

    /**
     * The fields are public, so callers may assign them directly or through the setters; both
     * reach the same value, and a field left null is omitted from default Gson output.
     */
    @Expose
    @SerializedName("api_token")
    public String apiToken;

    @Expose
    @SerializedName("user_team_id")
    public String userTeamId;

    @Expose
    @SerializedName("contest_code")
    public String contestCode;

    public final String getApiToken() {
        return apiToken;
    }

    public final void setApiToken(String str) {
        this.apiToken = str;
    }

    public final String getUserTeamId() {
        return userTeamId;
    }

    public final void setUserTeamId(String str) {
        this.userTeamId = str;
    }

    public final String getContestCode() {
        return contestCode;
    }

    public final void setContestCode(String str) {
        this.contestCode = str;
    }

}

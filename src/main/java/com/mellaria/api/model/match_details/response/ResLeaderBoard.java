/*
 * Holds a leaderboard response whose data part groups three lists, teams, players and user
 * entries, each starting empty but replaceable through its setter. Its one derived operation picks
 * out the players of a single user team from the players list, matching on each player's user team
 * id.
 */
package com.mellaria.api.model.match_details.response;

import com.mellaria.api.model.BaseResponse;
import com.mellaria.api.model.match_details.LeaderBoardUser;
import com.mellaria.api.model.match_details.MyTeamModel;
import com.mellaria.api.model.match_details.MyTeamPlayerModel;

import g.f.c.b0.a;
import g.f.c.b0.c;

import java.io.Serializable;
import java.util.ArrayList;

public final class ResLeaderBoard extends BaseResponse implements Serializable {


    /**
     * Inner, not static, so each ResData keeps a reference to a ResLeaderBoard; the field
     * initializer further down builds one bound to the enclosing response.
     */
    public final class ResData {

        @a
        @c("teams")
        public ArrayList<MyTeamModel> teams = new ArrayList<>();

        @a
        @c("players")
        public ArrayList<MyTeamPlayerModel> players = new ArrayList<>();

        @a
        @c("user")
        public ArrayList<LeaderBoardUser> user = new ArrayList<>();

        public final ArrayList<MyTeamPlayerModel> getPlayers() {
            return players;
        }

        // Players belonging to the given user team; empty when there are no players.
        public final ArrayList<MyTeamPlayerModel> getSortedPlayerListFromId(long teamId) {
            ArrayList<MyTeamPlayerModel> sortedList;
            ArrayList<MyTeamPlayerModel> allPlayers = this.players;
            if (allPlayers != null) {
                sortedList = new ArrayList<>();
                for (Object next : allPlayers) {
                    Long userTeamId = ((MyTeamPlayerModel) next).getUserTeamId();
                    // longValue compares the numbers; == on two Long objects would compare
                    // references instead.
                    if (userTeamId != null && userTeamId.longValue() == teamId) {
                        sortedList.add((MyTeamPlayerModel) next);
                    }
                }
            } else {
                sortedList = new ArrayList<>();
            }
            return sortedList;
        }

        public final ArrayList<MyTeamModel> getTeams() {
            return this.teams;
        }

        public final ArrayList<LeaderBoardUser> getUser() {
            return this.user;
        }

        public final void setPlayers(ArrayList<MyTeamPlayerModel> players) {
            this.players = players;
        }

        public final void setTeams(ArrayList<MyTeamModel> teams) {
            this.teams = teams;
        }

        public final void setUser(ArrayList<LeaderBoardUser> user) {
            this.user = user;
        }
    }

    public final class User {
        @a
        @c("id")
        public Integer id;

        public final Integer getId() {
            return id;
        }

        public final void setId(Integer id) {
            this.id = id;
        }
    }

    @a
    @c("data")
    public ResData data = new ResData();

    public final ResData getData() {
        return data;
    }

    public final void setData(ResData data) {
        this.data = data;
    }
}

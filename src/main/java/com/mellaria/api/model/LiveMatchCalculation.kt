/*
 * Turns a live match feed into team lists, scoreboard summaries and fantasy points for cricket and
 * football, picking the sport by exact category text. getScoreCardData builds a
 * TeamScoreDataLocModel. On the football path it also refills a caller-owned list of per-player
 * statistics. The football point methods later search that list by player key and compare each
 * row's teamID with the team ids and scores of a TeamScoreDataLocModel. liveCalculatePlayerPoint
 * resets and accumulates MyTeamPlayerModel.calculatedPoints and applies the captain or
 * vice-captain factor last, while the two info-points methods build per-event breakdown rows and
 * store an unscaled total in originalScore. Bonus entries read through null-safe calls count as
 * zero when missing.
 */
package com.mellaria.api.model

import android.content.Context

import com.abilitygames.elevenwicktes.R
import com.mellaria.api.model.local.TeamScoreDataLocModel
import com.mellaria.api.model.match_details.MyTeamPlayerModel
import com.mellaria.api.model.match_details.PlayerAttribute
import com.mellaria.api.model.pointsdata.cricket.CricketPlayerDetailInfoModel
import com.mellaria.api.model.pointsdata.football.ResFootballStatisticsModel
import com.mellaria.api.model.pointsdata.innings.InningsResModel
import com.mellaria.api.model.pointsdata.innings.PlayerStatistics
import com.mellaria.api.model.pointsdata.innings.Team
import com.mellaria.api.model.pointsdata.matchdata.MatchDataResModel
import com.mellaria.api.model.pointsdata.pointssystem.ResCricketPointSystem
import com.mellaria.api.model.pointsdata.pointssystem.ResFootballPointSystem
import com.mellaria.api.model.pointsdata.score.ScoreResModel

import g.a.a.h as PlayerType
import g.f.a.c.d.r.e
import g.f.c.l
import g.f.c.r

import j0.y.v

import java.io.Serializable

import l0.f

/**
 * Has no fields, so every result comes only from the arguments: points are written into the passed
 * MyTeamPlayerModel, and the football scorecard refills the statistics list it is given.
 */
class LiveMatchCalculation : Serializable {

    /**
     * Category matching is exact and case-sensitive, so only "Cricket" and "Football" are read and
     * anything else gives an empty list. For cricket only the teams of the first innings entry are
     * returned. For football the competitors under statistics.totals are read as Team entries.
     */
    fun getTeams(model: MatchDataResModel, category: String) : List<Team> {
        return when(category){
            "Cricket" -> {
                // The cast is to the non-null type l, so it throws if innings is absent or of
                // another kind. Nothing in this method catches that, so cricket teams should only
                // be asked for once innings exist in the feed.
                val innings = v.a(model.data.a("innings") as l, Array<InningsResModel>::class.java)
                // Both checks guard innings[0].teams: an empty innings array, or a first innings
                // with no teams, yields an empty list rather than an index error.
                if(innings.isNotEmpty() && innings[0].teams.isNotEmpty())
                    innings[0].teams
                else
                    emptyList()
            }
            "Football" -> {
                // Each step of the statistics.totals.competitors path is null-checked. A missing
                // level reaches the Elvis return, which leaves getTeams at once with an empty list
                // rather than only ending this branch.
                val statistics = model.data.a("statistics")?.d()?.a("totals")?.d()?.a("competitors")?.let { v.a(it.c(), Array<Team>::class.java) } ?: return emptyList()
                if(statistics.isNotEmpty())
                    statistics.toList()
                else
                    emptyList()
            }else -> {
                emptyList<Team>()
            }
        }
    }

    /**
     * Every category other than "Cricket" takes the football path, so statistics must be non-null
     * there or the !! throws. The cricket path returns null when the feed has no period_scores,
     * which is why the result type is nullable.
     */
    fun getScoreCardData(category: String, context: Context, model: MatchDataResModel, teams: f<String, String>, statistics: ArrayList<ResFootballStatisticsModel>? = null): TeamScoreDataLocModel? {
        return when(category){
            "Cricket" -> {
                 getCalculatedCricketScore(context, model, teams)
            }else -> {
                 getCalculatedFootballScore(context, model, statistics!!)
            }
        }
    }

    //************************* Cricket Score Data **********************
    private fun getCalculatedCricketScore(context: Context, model: MatchDataResModel, teams: f<String, String>): TeamScoreDataLocModel? {
        // A missing period_scores key gives null rather than a model, so callers must treat null
        // as no scorecard yet.
        if(!model.data.d("period_scores"))
            return null
        // Names and scores start empty and are only filled inside the let. If period_scores cannot
        // be read through c(), the model is built with empty names and two "yet to bat" scores.
        var team1Name = ""
        var team2Name = ""
        var inning1Score = ""
        var inning2Score = ""
        model.data.a("period_scores")?.c()?.let {
            val totalPeriods = it.b.size
            // An empty period_scores array skips this read, so both sides keep "yet to bat".
            if(totalPeriods > 0 && v.a(it[0], ScoreResModel::class.java).home_score == null){
                team1Name = teams.c
                team2Name = teams.b
            } else {
                team1Name = teams.b
                team2Name = teams.c
            }
            // At index 1 this holds whether the second innings was batted by the away side;
            // from index 2 on, whether the third innings was batted by that same side again
            var hasFirstInningSpecialCase = false
            // Each period is appended to one side's text, so a side with two periods ends up with
            // both joined in a single string.
            for(index in 0 until totalPeriods){
                val score = v.a(it[index], ScoreResModel::class.java)
                // Each entry reads as display score followed by overs in brackets; for example,
                // 245/6 after 50 overs gives "245/6 (50)".
                val inningScore = "${score.display_score} (${score.display_overs})"
                if(index == 1){
                    hasFirstInningSpecialCase = score.home_score == null
                }else if(index == 2){
                    val hasFirstInning = score.home_score == null
                    // Comparing the two null-home flags makes the flag true only when periods 1
                    // and 2 have the same shape (both with or both without home_score). It is
                    // false when the sides alternate.
                    hasFirstInningSpecialCase = hasFirstInning == hasFirstInningSpecialCase
                }
                // Only periods 2 and 3 get the " & " joiner, because each is a side's second
                // entry, added after that side's earlier period.
                val inningScoreWithSuper = if(index == 2 || index == 3) " & $inningScore" else inningScore
                // Trace with sides A,B,B,A over periods 0 to 3: index 0 goes to inning1Score and
                // index 1 to inning2Score. With the flag true, index 2 joins inning2Score and
                // index 3 joins inning1Score. In the order A,B,A,B the flag is false, and the
                // parity rule below sends even periods to inning1Score and odd ones to
                // inning2Score.
                if(index > 1 && hasFirstInningSpecialCase)
                    if(index != 2){
                        inning1Score = "$inning1Score$inningScoreWithSuper"
                    }else{
                        inning2Score = "$inning2Score$inningScoreWithSuper"
                    }
                else if(index % 2 == 0)
                    inning1Score = "$inning1Score$inningScoreWithSuper"
                else
                    inning2Score = "$inning2Score$inningScoreWithSuper"
            }
        }
        // A side that received no period shows the localized yet_to_bat text instead of an empty
        // score.
        if(inning1Score.isEmpty()) inning1Score = context.getString(R.string.yet_to_bat)
        if(inning2Score.isEmpty()) inning2Score = context.getString(R.string.yet_to_bat)
        // addData takes the team1 name and score, then the team2 name and score, then the result
        // text.
        return TeamScoreDataLocModel().apply {
            // match_result is optional; when it is absent the result text is an empty string.
            addData(team1Name, inning1Score, team2Name, inning2Score, model.data.a("match_result")?.f() ?: "")
        }
    }

    //************************* Football Score Data **********************
    private fun getCalculatedFootballScore(context: Context, model: MatchDataResModel, statistics : ArrayList<ResFootballStatisticsModel>): TeamScoreDataLocModel {

        val data = model.data
        // A fresh model is built on each call; team names, ids, scores and winner fields are
        // filled below from the raw feed.
        val teamsStatistics = TeamScoreDataLocModel()

        // home_score goes to team1Score and away_score to team2Score. The clean-sheet checks in
        // both football point methods later parse these strings as whole numbers.
        teamsStatistics.team1Score = data.a("home_score").f() ?: ""
        teamsStatistics.team2Score = data.a("away_score").f() ?: ""


        // Without a winner_id key the winner id is set to empty text. The winner name fields are
        // only set below when a competitor's id equals this value.
        if(data.d("winner_id")){
            teamsStatistics.winnerID = data.a("winner_id").f()
        }else{
            teamsStatistics.winnerID = ""
        }
        // The caller's list is emptied first, so each call replaces the previous refresh's players
        // rather than appending duplicates. The football point methods later search this same
        // list.
        statistics.clear()
        // Unlike getTeams, these reads have no null checks, so the feed must contain
        // statistics.totals.competitors whenever this path runs.
        val competitorsInfo = data.a("statistics").d().a("totals").d().a("competitors").c()
        competitorsInfo.toList().forEach {
            val id = it.d().a("id").f() ?: ""
            if(id == teamsStatistics.winnerID){
                teamsStatistics.winnerTeamName = it.d().a("name").f() ?: ""
                teamsStatistics.winnerAbbreviation = it.d().a("abbreviation").f() ?: ""
            }
            // A competitor whose qualifier is exactly "home" becomes team 1. Every other
            // competitor, including one without a qualifier, overwrites the team 2 fields, so the
            // last non-home entry wins.
            if(it.d().a("qualifier").f() == "home"){
                teamsStatistics.team1ID = id
                // The stored team name is the abbreviation, not the full name.
                teamsStatistics.team1Name = it.d().a("abbreviation").f()
            }else{
                teamsStatistics.team2ID = id

                teamsStatistics.team2Name = it.d().a("abbreviation").f()
            }

            // Each player row is converted and stamped with its competitor id, so the clean-sheet
            // checks can match a player's teamID against team1ID or team2ID.
            val comSats = it.d().a("players").c()
            comSats.forEach { player ->
                val score = v.a(player, ResFootballStatisticsModel::class.java)
                score.teamID = id
                statistics.add(score)
            }
        }

        if(teamsStatistics.winnerAbbreviation != null)
            // resultString is built from winnerTeamName through the localized x_won_the_match
            // format.
            teamsStatistics.resultString = context.getString(R.string.x_won_the_match, teamsStatistics.winnerTeamName)

        return teamsStatistics
    }

    //_-----------------Live Points calculation-------------
    fun liveCalculatePlayerPoint(category: String, cricketMatchData: MatchDataResModel? = null, resCricketPointSystem: ResCricketPointSystem? = null, footballStats : ArrayList<ResFootballStatisticsModel>? = null, resFootballPointSystem: ResFootballPointSystem? = null, myTeamPlayerModel: MyTeamPlayerModel? = null, footballTeamScore: TeamScoreDataLocModel? = null) : Double? {
        // Dispatches on the exact category text; unknown categories and missing inputs give 0.0
        // rather than null. In both sport branches myTeamPlayerModel is forced non-null once the
        // other inputs are present, so callers must pass it then.
        return when (category) {
            "Cricket" -> {
                // If either cricketMatchData or resCricketPointSystem is null, the let chain
                // yields null and the Elvis turns it into 0.0.
                cricketMatchData?.let { model ->
                    resCricketPointSystem?.let {
                        calculateCricketPointsOfPlayer(
                            model,
                            it,
                            myTeamPlayerModel!!
                        )
                    }
                } ?: 0.0
            }
            "Football" -> {
                // The football branch needs the shared match data argument as well as the stats
                // list and the point system. footballTeamScore may be null, in which case only
                // minutes and card points are counted.
                if (cricketMatchData != null && resFootballPointSystem != null && footballStats != null)
                    calculateFootballPointsOfPlayer(
                        footballStats,
                        resFootballPointSystem,
                        myTeamPlayerModel!!,
                        footballTeamScore
                    )
                else
                    0.0
            }
            else -> 0.0
        }
    }


    /**
     * Resets calculatedPoints, then walks every innings and team. Batting rows matching the player
     * add run, boundary, milestone, duck and strike-rate points. Every batting row's dismissal can
     * add fielding points, and the first matching bowling row per team and innings adds bowling
     * points. The captain or vice-captain factor is applied last, and the stored total is
     * returned.
     */
    fun calculateCricketPointsOfPlayer(matchData: MatchDataResModel, resPointSystem: ResCricketPointSystem, playerData: MyTeamPlayerModel) : Double {
        playerData.calculatedPoints = 0.0
        // With no cricket data in the point system, the reset value 0.0 is returned without
        // reading the match.
        val resCricketData = resPointSystem.resCricketData ?: return playerData.calculatedPoints
        // Any exception, such as an id that is too short, ends the walk. The catch keeps whatever
        // was summed before it and skips the captain factor, because that step comes after the
        // loops.
        try {
            // Same innings read as getTeams, but here a missing or mistyped key lands in the catch
            // and leaves 0.0.
            val innings = v.a(matchData.data.a("innings") as l, Array<InningsResModel>::class.java)
            innings.forEach { inning ->
                inning.teams.forEach { team ->
                    if (team != null) {
                        // Null batting or bowling sections are skipped per team, so a team with no
                        // batting data yet adds nothing.
                        team.statistics.batting?.let { batting ->
                            batting.players.forEach { player ->
                                if (player.statistics.k()) {
                                    val statistics = v.a(player.statistics, PlayerStatistics::class.java)
                                    // The third ':'-separated part of the row id is compared with
                                    // playerKey; for example, "sr:player:12345" gives "12345". A
                                    // null playerKey is compared as an empty string, and an id
                                    // with fewer than three parts throws into the catch.
                                    if (player.id.split(":")[2] == playerData.playerKey ?: "") {
                                        //Runs
                                        playerData.calculatedPoints += statistics.runs * (resCricketData.run_score_bonus?.point ?: 0.0)
                                        //Duck Bonus
                                        if (statistics.duck)
                                            // The duck bonus is added once per batting row flagged
                                            // as a duck, on top of the run points.
                                            playerData.calculatedPoints += resCricketData.score_duck_bonus?.point ?: 0.0

                                        //Run Milestones Bonus
                                        //Point selection
                                        val milestonePoint = (if (statistics.runs >= 200) resCricketData.double_century_bonus
                                        else if (statistics.runs >= 100) resCricketData.century_bonus
                                        else if (statistics.runs >= 50) resCricketData.half_century_bonus
                                        else if (statistics.runs >= 30) resCricketData.thirty_run_bonus else null)
                                        //Adding Milestone Point
                                        if (statistics.runs >= 30)
                                            // Only the highest tier reached counts: 120 runs picks
                                            // century_bonus alone, not century plus half-century
                                            // plus thirty. Below 30 runs the selection is null and
                                            // nothing is added.
                                            playerData.calculatedPoints += milestonePoint?.point ?: 0.0
                                        //Boundary Hit Bonus
                                        playerData.calculatedPoints += statistics.fours * (resCricketData.boundary_hit_bonus?.point ?: 0.0)

                                        //Over Boundary Hit Bonus
                                        playerData.calculatedPoints += statistics.sixes * (resCricketData.six_hit_bonus?.point ?: 0.0)

                                        //Strike Rate Bonus
                                        var i = 0
                                        // Strike-rate tiers are read from the point object under
                                        // keys "1", "2" and so on, in order. The walk stops at the
                                        // first missing key, at the first tier whose minimum_value
                                        // exceeds balls_faced, or after the first tier whose
                                        // inclusive range holds the strike rate, so at most one
                                        // bonus is added.
                                        while (true) {
                                            i++
                                            if (resCricketData.strike_rate_bonus?.point?.d()?.d(i.toString()) != true)
                                                break
                                            val strikeRatePoint = resCricketData.strike_rate_bonus!!.point!!.d().a(i.toString()).d()
                                            // This check breaks rather than moving on to the next
                                            // tier. A later tier that needs fewer balls than an
                                            // earlier one is therefore never reached once the
                                            // earlier minimum fails.
                                            if (strikeRatePoint.a("minimum_value").b() > statistics.balls_faced)
                                                break
                                            // Example: with tier 1 spanning 170 to 999 and tier 2
                                            // spanning 150 to 169.99, a strike rate of 160 fails
                                            // tier 1 and takes tier 2's bonus, provided
                                            // balls_faced meets both minimums.
                                            if (statistics.strike_rate >= strikeRatePoint.a("attribute_range_from").a() && statistics.strike_rate <= strikeRatePoint.a("attribute_range_to").a()) {
                                                playerData.calculatedPoints += strikeRatePoint.a("bonus").b()
                                                break
                                            }
                                        }
                                    }
                                    //Catch
                                    val fieldsmanId = statistics.dismissal?.fieldsman_id?.split(":")?.get(2)
                                    // This check runs for every batting row that passes k(), not
                                    // only the player's own, so the dismissal of any batter can
                                    // credit the player. fieldsman_id is matched first, and
                                    // bowler_id only when no fieldsman is recorded.
                                    if (fieldsmanId == playerData.playerKey || (fieldsmanId == null && statistics.dismissal?.bowler_id?.split(":")?.get(2) == playerData.playerKey)) {
                                        // Only caught, stumped and run_out dismissals score; any
                                        // other dismissal type matched here adds nothing.
                                        when (statistics.dismissal!!.type) {
                                            "caught" -> {
                                                playerData.calculatedPoints += resCricketData.catches_bonus?.point ?: 0.0
                                            }
                                            "stumped" -> {
                                                playerData.calculatedPoints += resCricketData.stump_bonus?.point ?: 0.0
                                            }
                                            "run_out" -> {
                                                playerData.calculatedPoints += resCricketData.runout_bonus?.point ?: 0.0
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // firstOrNull takes at most one bowling row for the player per team and
                        // innings, so in multi-innings matches each innings adds its own bowling
                        // points.
                        team.statistics.bowling?.let { bowling ->
                            bowling.players.firstOrNull {
                                it.id.split(":")[2] == playerData.playerKey
                            }?.let { player ->
                                if (player.statistics is r) {
                                    val statistics = v.a(player.statistics, PlayerStatistics::class.java)
                                    //Maidens
                                    playerData.calculatedPoints += statistics.maidens * (resCricketData.maiden_bonus?.point ?: 0.0)

                                    //Overs
                                    playerData.calculatedPoints += statistics.overs_bowled * (resCricketData.over_bonus?.point ?: 0.0)

                                    //Wicket
                                    playerData.calculatedPoints += statistics.wickets * (resCricketData.wicket_bonus?.point ?: 0.0)

                                    //Wicket bonus
                                    val wicketPoint = if(statistics.wickets >= 5) resCricketData.five_wicket_bonus else if(statistics.wickets >= 3) resCricketData.three_wicket_bonus else if(statistics.wickets >= 2) resCricketData.two_wicket_bonus else null
                                    // As with batting milestones, only the top haul counts: 4
                                    // wickets give three_wicket_bonus alone, 6 give
                                    // five_wicket_bonus alone, and fewer than 2 add nothing.
                                    if (statistics.wickets >= 2)
                                        playerData.calculatedPoints += wicketPoint?.point ?: 0.0

                                    //Economy Bonus
                                    var i = 0
                                    // Economy tiers use the same ordered walk as strike rate, but
                                    // each tier's minimum is compared with overs_bowled. The first
                                    // tier whose inclusive range holds economy_rate adds its bonus
                                    // and ends the walk.
                                    while (true) {
                                        i++
                                        if (resCricketData.economy_bonus?.point?.d()?.d(i.toString()) != true)
                                            break
                                        val economyPoint = resCricketData.economy_bonus!!.point!!.d().a(i.toString()).d()
                                        if (!(economyPoint.a("minimum_value").b() <= statistics.overs_bowled))
                                            break
                                        if (statistics.economy_rate >= economyPoint.a("attribute_range_from").a() && statistics.economy_rate <= economyPoint.a("attribute_range_to").a()) {
                                            playerData.calculatedPoints += economyPoint.a("bonus").b()
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //--------------Captain Point---------
            playerData.calculatedPoints = when {
                // The captain check comes first, so a player flagged as both captain and
                // vice-captain gets ×2 only. For example, 40 points become 80 for a captain and 60
                // for a vice-captain.
                playerData.isCaptain -> playerData.calculatedPoints * 2.0;
                playerData.isViceCaptain -> playerData.calculatedPoints * 1.5;
                else -> playerData.calculatedPoints
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        // Returns the same value that is stored on playerData, so callers can read either one.
        return playerData.calculatedPoints
    }

    /**
     * Takes the pre-parsed stats list filled by getCalculatedFootballScore and finds the player's
     * row in it. Minutes and card points are always scored; role, clean-sheet and shared stat
     * points are scored only when footballTeamScore is given.
     */
    private fun calculateFootballPointsOfPlayer(statistics: ArrayList<ResFootballStatisticsModel>?, resPointSystem: ResFootballPointSystem?, playerData: MyTeamPlayerModel, footballTeamScore: TeamScoreDataLocModel?) : Double {
        val footballPlayer = statistics?.find {
            // Each row id and the "sr:player:" text are passed through e.a, and the result is
            // compared with playerKey as text. A null playerKey becomes the string "null", and the
            // first matching row wins.
            e.a(it.id ?: "",  "sr:player:", "", false, 4) == playerData.playerKey.toString()
        }
        // The reset happens before the early returns, so a missing point system or a missing stats
        // row yields 0.0 and also clears any earlier total.
        playerData.calculatedPoints = 0.0
        val resFootballData = resPointSystem?.data ?: return playerData.calculatedPoints
        if(footballPlayer== null || footballPlayer.statistics == null)
            return playerData.calculatedPoints
        try {
            // At most one minutes bonus applies: 55 or more minutes takes the long-stint bonus, 1
            // to 54 the short one, and 0 or a missing value neither. For example, 60 minutes gives
            // played55MinutesOrMoreBonus and 20 gives playedLessThan55MinutesBonus.
            if((footballPlayer.statistics?.minutesPlayed?.toDouble() ?: 0.0) >= 55.0){
                playerData.calculatedPoints+= resFootballData.played55MinutesOrMoreBonus?.point ?: 0.0
            }else if((footballPlayer.statistics?.minutesPlayed?.toDouble() ?: 0.0) > 0){
                playerData.calculatedPoints+= resFootballData.playedLessThan55MinutesBonus?.point ?: 0.0
            }
            //Yellow card
            if((footballPlayer.statistics?.yellowCards?.toDouble() ?: 0.0 ) > 0){
                playerData.calculatedPoints+= resFootballData.yellowCardBonus?.point ?: 0.0
            }
            //Second yellow card
            if((footballPlayer.statistics?.yellowRedCard?.toDouble() ?: 0.0) > 0){
                playerData.calculatedPoints+= resFootballData.redCardBonus?.point ?: 0.0
            }
            //RedCard
            if((footballPlayer.statistics?.redCards?.toDouble() ?: 0.0) > 0){
                playerData.calculatedPoints+= resFootballData.redCardBonus?.point ?: 0.0
            }

            // Clean sheet, goal and other stat points only count when the team score is known
            if (footballTeamScore != null) {
                // A clean sheet means either the player's team is team 1 and team2Score reads as
                // 0, or it is team 2 and team1Score reads as 0. toInt throws on text that is not a
                // whole number, such as an empty score, and the catch then returns only the
                // minutes and card points, without the captain factor.
                val cleanSheet = if(footballTeamScore.team1ID == footballPlayer.teamID && footballTeamScore.team2Score?.toInt() == 0){
                    true
                }else footballTeamScore.team2ID == footballPlayer.teamID && footballTeamScore.team1Score?.toInt() == 0

                // Roles are matched against the enum names of PlayerType, and a role matching none
                // of the four gets only the shared items after this block. Those items apply to
                // every role and count in whole units; for example, 34 successful passes give
                // floor(3.4) = 3 times the per-10 bonus, and 5 shots on target give 2 times the
                // per-two bonus.
                when {
                    // Defenders add the clean-sheet bonus, goals times their goal bonus, and
                    // conceded goals counted in whole pairs. For example, 5 conceded gives
                    // floor(2.5) = 2 times the per-two value, and 1 conceded gives nothing.
                    playerData.playerRole == PlayerType.DEF.name -> {
                        //Add Clean Sheet
                        if(cleanSheet){
                            playerData.calculatedPoints+=resFootballData.cleanSheetDefenderBonus?.point ?: 0.0
                        }
                        //Goals
                        playerData.calculatedPoints+=(footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0)*(resFootballData.forEveryGoalScoredDefenderBonus?.point ?: 0.0)

                        //Goals Conceded
                        playerData.calculatedPoints+= Math.floor((footballPlayer.statistics?.goalsConceded?.toDouble() ?: 0.0) / 2f)*(resFootballData.forEvery2GoalConcededDefenderBonus?.point ?: 0.0)
                    }
                    // Goalkeepers add the clean-sheet bonus, goals, saves counted in whole threes
                    // (7 saves give 2 units), each saved penalty, and conceded pairs as for
                    // defenders.
                    playerData.playerRole == PlayerType.GK.name -> {
                        //Add Clean Sheet
                        if(cleanSheet){
                            playerData.calculatedPoints+=resFootballData.cleanSheetGkBonus?.point ?: 0.0

                        }
                        //Goals
                        playerData.calculatedPoints+=(footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0)*(resFootballData.forEveryGoalScoredGkBonus?.point ?: 0.0)

                        //Shots Saved
                        playerData.calculatedPoints+= Math.floor((footballPlayer.statistics?.shotsFacedSaved?.toDouble() ?: 0.0) / 3f)*(resFootballData.forEvery3ShotsSavedGkBonus?.point ?: 0.0)

                        //Penalty Saved
                        playerData.calculatedPoints+= (footballPlayer.statistics?.penaltiesSaved?.toDouble() ?: 0.0)*(resFootballData.forEveryPenaltySavedGkBonus?.point ?: 0.0)

                        //Goals Conceded
                        playerData.calculatedPoints+= Math.floor((footballPlayer.statistics?.goalsConceded?.toDouble() ?: 0.0) / 2f)*(resFootballData.forEvery2GoalConcededGkBonus?.point ?: 0.0)

                    }
                    // Midfielders get the clean-sheet bonus and goals only; forwards below get
                    // goals only, with no clean-sheet bonus.
                    playerData.playerRole == PlayerType.MID.name -> {
                        //Add Clean Sheet
                        if(cleanSheet){
                            playerData.calculatedPoints+=resFootballData.cleanSheetMidfielderBonus?.point ?: 0.0
                        }
                        //Goals
                        playerData.calculatedPoints+=(footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0)*(resFootballData.forEveryGoalScoredMidfielderBonus?.point ?: 0.0)
                    }
                    playerData.playerRole == PlayerType.FWD.name -> {
                        //Goals
                        playerData.calculatedPoints+=(footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0)*(resFootballData.forEveryGoalScoredForwardBonus?.point ?: 0.0)
                    }
                }

                //Own Goal
                playerData.calculatedPoints+=(footballPlayer.statistics?.ownGoals?.toDouble() ?: 0.0)*(resFootballData.forEveryOwnGoalBonus?.point ?: 0.0)

                //Assist
                playerData.calculatedPoints+=(footballPlayer.statistics?.assists?.toDouble() ?: 0.0)*(resFootballData.forEveryAssistBonus?.point ?: 0.0)

                //FOR Every 10 completed passes
                playerData.calculatedPoints+= Math.floor((footballPlayer.statistics?.passesSuccessful?.toDouble() ?: 0.0) / 10f)*(resFootballData.forEvery10PassesCompletedBonus?.point ?: 0.0)

                //FOR Every 2 Shots that has attempt to hit target
                playerData.calculatedPoints+= Math.floor((footballPlayer.statistics?.shotsOnTarget?.toDouble() ?: 0.0) / 2f)*(resFootballData.forEvery2ShotsOnTargetBonus?.point ?: 0.0)

                //FOR Every 3 tackles made
                playerData.calculatedPoints+= Math.floor((footballPlayer.statistics?.tacklesSuccessful?.toDouble() ?: 0.0) / 3f)*(resFootballData.forEvery3SuccessfulTacklesMadeBonus?.point ?: 0.0)

                //FOR Penalty Miss
                playerData.calculatedPoints+= (footballPlayer.statistics?.penaltiesMissed?.toDouble() ?: 0.0)*(resFootballData.forEveryPenaltyMissedBonus?.point ?: 0.0)
            }

            //--------------Captain Point---------
            playerData.calculatedPoints = when {
                // Same order as in cricket: the captain ×2 takes precedence over the vice-captain
                // ×1.5.
                playerData.isCaptain -> playerData.calculatedPoints * 2.0;
                playerData.isViceCaptain -> playerData.calculatedPoints * 1.5;
                else -> playerData.calculatedPoints
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return playerData.calculatedPoints
    }


    /**
     * Scores the player's football events as a list of PlayerAttribute rows, each built from a
     * string resource, a count and the points. The sum is stored in originalScore without captain
     * scaling, and calculatedPoints is left unchanged. When the player, their statistics or the
     * point system is missing, the list holds only the zero-filled events plus a zero total.
     */
    fun calculateFootballPlayerInfoPoints(statistics: ArrayList<ResFootballStatisticsModel>?, resPointSystem: ResFootballPointSystem?, playerData: MyTeamPlayerModel, footballTeamScore: TeamScoreDataLocModel?) {
        val footballPlayer = statistics?.find {
            e.a(it.id ?: "",  "sr:player:", "", false, 4) == playerData.playerKey.toString()
        }
        val attributes = arrayListOf<PlayerAttribute>()
        var playerScore = 0.0

        val resFootballData = resPointSystem?.data

        // All three must be present; otherwise scoring is skipped and the rows come only from the
        // padding below.
        if(footballPlayer != null && footballPlayer.statistics != null && resFootballData != null){
            try {
                //Minutes played
                if((footballPlayer.statistics?.minutesPlayed?.toDouble() ?: 0.0) >= 55.0){
                    // A minutes row is only added when minutes are above zero; with 0 minutes the
                    // padding later adds a zero row instead.
                    attributes.add(PlayerAttribute(R.string.minutes_played, footballPlayer.statistics?.minutesPlayed?.toDouble() ?: 0.0, resFootballData.played55MinutesOrMoreBonus?.point ?: 0.0))
                    playerScore+= resFootballData.played55MinutesOrMoreBonus?.point ?: 0.0
                }else if((footballPlayer.statistics?.minutesPlayed?.toDouble() ?: 0.0) > 0){
                    playerScore+= resFootballData.playedLessThan55MinutesBonus?.point ?: 0.0
                    attributes.add(PlayerAttribute(R.string.minutes_played, footballPlayer.statistics?.minutesPlayed?.toDouble() ?: 0.0, resFootballData.playedLessThan55MinutesBonus?.point ?: 0.0))
                }

                when {
                    // Role rows come first: forwards and midfielders list goals only, defenders
                    // add goals conceded, and goalkeepers add conceded goals, saves and penalties
                    // saved. Clean-sheet scoring happens later in its own block.
                    playerData.playerRole == PlayerType.FWD.name -> {
                        //Goals
                        playerScore += (footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0) * (resFootballData.forEveryGoalScoredForwardBonus?.point
                            ?: 0.0)

                        attributes.add(
                            PlayerAttribute(
                                R.string.goal_scored,
                                footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0,
                                (footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0) * (resFootballData.forEveryGoalScoredForwardBonus?.point
                                    ?: 0.0)
                            )
                        )
                    }
                    playerData.playerRole == PlayerType.MID.name -> {
                        //Goals
                        playerScore+=(footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0)*(resFootballData.forEveryGoalScoredMidfielderBonus?.point ?: 0.0)

                        attributes.add(PlayerAttribute(R.string.goal_scored, footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0, (footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0)*(resFootballData.forEveryGoalScoredMidfielderBonus?.point ?: 0.0)))
                    }
                    playerData.playerRole == PlayerType.DEF.name -> {
                        //Goals
                        playerScore+=(footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0)*(resFootballData.forEveryGoalScoredDefenderBonus?.point ?: 0.0)

                        //Goals Conceded
                        playerScore+= Math.floor((footballPlayer.statistics?.goalsConceded?.toDouble() ?: 0.0) / 2f)*(resFootballData.forEvery2GoalConcededDefenderBonus?.point ?: 0.0)

                        // Each row's points repeat the formula already summed into playerScore, so
                        // these rows add up to what was summed for this role.
                        attributes.add(PlayerAttribute(R.string.goal_scored, footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0, (footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0)*(resFootballData.forEveryGoalScoredDefenderBonus?.point ?: 0.0)))

                        attributes.add(PlayerAttribute(R.string.goal_conceded, footballPlayer.statistics?.goalsConceded?.toDouble() ?: 0.0, Math.floor((footballPlayer.statistics?.goalsConceded?.toDouble() ?: 0.0) / 2f)*(resFootballData.forEvery2GoalConcededDefenderBonus?.point ?: 0.0)))
                    }
                    playerData.playerRole == PlayerType.GK.name -> {
                        //Goals
                        playerScore+=(footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0)*(resFootballData.forEveryGoalScoredGkBonus?.point ?: 0.0)

                        //Goals Conceded
                        playerScore+= Math.floor((footballPlayer.statistics?.goalsConceded?.toDouble() ?: 0.0) / 2f)*(resFootballData.forEvery2GoalConcededGkBonus?.point ?: 0.0)

                        //Shots Saved
                        playerScore+= Math.floor((footballPlayer.statistics?.shotsFacedSaved?.toDouble() ?: 0.0) / 3f)*(resFootballData.forEvery3ShotsSavedGkBonus?.point ?: 0.0)

                        //Penalty Saved
                        playerScore+= (footballPlayer.statistics?.penaltiesSaved?.toDouble() ?: 0.0)*(resFootballData.forEveryPenaltySavedGkBonus?.point ?: 0.0)

                        attributes.add(PlayerAttribute(R.string.goal_scored, footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0, (footballPlayer.statistics?.goalScored?.toDouble() ?: 0.0)*(resFootballData.forEveryGoalScoredGkBonus?.point ?: 0.0)))
                        attributes.add(PlayerAttribute(R.string.goal_conceded, footballPlayer.statistics?.goalsConceded?.toDouble() ?: 0.0, Math.floor((footballPlayer.statistics?.goalsConceded?.toDouble() ?: 0.0) / 2f)*(resFootballData.forEvery2GoalConcededGkBonus?.point ?: 0.0)))
                        attributes.add(PlayerAttribute(R.string.shots_saved, footballPlayer.statistics?.shotsFacedSaved?.toDouble() ?: 0.0, Math.floor((footballPlayer.statistics?.shotsFacedSaved?.toDouble() ?: 0.0) / 3f)*(resFootballData.forEvery3ShotsSavedGkBonus?.point ?: 0.0)))
                        attributes.add(PlayerAttribute(R.string.penalty_saved, footballPlayer.statistics?.penaltiesSaved?.toDouble() ?: 0.0, (footballPlayer.statistics?.penaltiesSaved?.toDouble() ?: 0.0)*(resFootballData.forEveryPenaltySavedGkBonus?.point ?: 0.0)))
                    }
                }

                //Own Goal
                playerScore+=(footballPlayer.statistics?.ownGoals?.toDouble() ?: 0.0)*(resFootballData.forEveryOwnGoalBonus?.point ?: 0.0)

                //Assist
                playerScore+=(footballPlayer.statistics?.assists?.toDouble() ?: 0.0)*(resFootballData.forEveryAssistBonus?.point ?: 0.0)

                //FOR Every 10 completed passes
                playerScore+= Math.floor((footballPlayer.statistics?.passesSuccessful?.toDouble() ?: 0.0) / 10f)*(resFootballData.forEvery10PassesCompletedBonus?.point ?: 0.0)

                //FOR Every 2 Shots that has attempt to hit target
                playerScore+= Math.floor((footballPlayer.statistics?.shotsOnTarget?.toDouble() ?: 0.0) / 2f)*(resFootballData.forEvery2ShotsOnTargetBonus?.point ?: 0.0)

                //FOR Every 3 tackles made
                playerScore+= Math.floor((footballPlayer.statistics?.tacklesSuccessful?.toDouble() ?: 0.0) / 3f)*(resFootballData.forEvery3SuccessfulTacklesMadeBonus?.point ?: 0.0)

                //FOR Penalty Miss
                playerScore+= (footballPlayer.statistics?.penaltiesMissed?.toDouble() ?: 0.0)*(resFootballData.forEveryPenaltyMissedBonus?.point ?: 0.0)

                // Shared rows are added after all the shared sums, in a fixed order: own goals,
                // assists, passes, shots on target, tackles, penalties missed.
                attributes.add(PlayerAttribute(
                    R.string.own_goals, footballPlayer.statistics?.ownGoals?.toDouble() ?: 0.0,
                    (footballPlayer.statistics?.ownGoals?.toDouble()
                        ?: 0.0) * (resFootballData.forEveryOwnGoalBonus?.point ?: 0.0)
                ))
                attributes.add(PlayerAttribute(
                    R.string.assist, footballPlayer.statistics?.assists?.toDouble() ?: 0.0,
                    (footballPlayer.statistics?.assists?.toDouble()
                        ?: 0.0) * (resFootballData.forEveryAssistBonus?.point ?: 0.0)
                ))
                attributes.add(PlayerAttribute(
                    R.string.successful_pass, footballPlayer.statistics?.passesSuccessful?.toDouble() ?: 0.0,
                    Math.floor((footballPlayer.statistics?.passesSuccessful?.toDouble() ?: 0.0) / 10f)*(resFootballData.forEvery10PassesCompletedBonus?.point ?: 0.0)
                ))
                attributes.add(PlayerAttribute(
                    R.string.shot_on_target, footballPlayer.statistics?.shotsOnTarget?.toDouble() ?: 0.0,
                    Math.floor((footballPlayer.statistics?.shotsOnTarget?.toDouble() ?: 0.0) / 2f)*(resFootballData.forEvery2ShotsOnTargetBonus?.point ?: 0.0)
                ))
                attributes.add(PlayerAttribute(
                    R.string.successful_tackles, footballPlayer.statistics?.tacklesSuccessful?.toDouble() ?: 0.0,
                    Math.floor((footballPlayer.statistics?.tacklesSuccessful?.toDouble() ?: 0.0) / 3f)*(resFootballData.forEvery3SuccessfulTacklesMadeBonus?.point ?: 0.0)
                ))
                attributes.add(PlayerAttribute(
                    R.string.penalty_missed, footballPlayer.statistics?.penaltiesMissed?.toDouble() ?: 0.0,
                    (footballPlayer.statistics?.penaltiesMissed?.toDouble() ?: 0.0)*(resFootballData.forEveryPenaltyMissedBonus?.point ?: 0.0)
                ))

                //Yellow card
                if(footballPlayer.statistics?.yellowCards != null){
                    // The yellow-card row appears whenever yellowCards is present, even at 0, and
                    // any positive count scores yellowCardBonus once.
                    val yellowCardPoint = if((footballPlayer.statistics?.yellowCards?.toDouble() ?: 0.0) > 0){
                        val point = resFootballData.yellowCardBonus?.point ?: 0.0
                        playerScore+= point
                        point
                    } else 0.0
                    attributes.add(PlayerAttribute(R.string.yellow_card, footballPlayer.statistics?.yellowCards?.toDouble() ?: 0.0, yellowCardPoint))
                }
                //Second yellow card
                if((footballPlayer.statistics?.yellowRedCard?.toDouble() ?: 0.0) > 0 && (footballPlayer.statistics?.redCards?.toDouble() ?: 0.0) > 0){
                    playerScore+= resFootballData.redCardBonus?.point ?: 0.0
                }
                //RedCard
                var redCards = 0.0
                // One red-card row is always added. Its count comes from yellowRedCard when that
                // is positive, else from redCards, and either case adds redCardBonus once; with
                // neither, the row shows 0 and 0.
                var redCardPoint = 0.0
                if((footballPlayer.statistics?.yellowRedCard?.toDouble() ?: 0.0) > 0){
                    redCards = footballPlayer.statistics?.yellowRedCard?.toDouble() ?: 0.0
                    redCardPoint = resFootballData.redCardBonus?.point ?: 0.0
                    playerScore+= redCardPoint
                }else if((footballPlayer.statistics?.redCards?.toDouble() ?: 0.0) > 0){
                    redCards = footballPlayer.statistics?.redCards?.toDouble() ?: 0.0
                    redCardPoint = resFootballData.redCardBonus?.point ?: 0.0
                    playerScore+= redCardPoint
                }
                attributes.add(PlayerAttribute(R.string.red_card, redCards, redCardPoint))

                //Clean Sheet
                if (footballTeamScore != null) {
                    // Same clean-sheet test as the points method, including the throw on a
                    // non-numeric score. Here that throw ends scoring early, but the padding and
                    // total below still run.
                    val cleanSheet = if(footballTeamScore.team1ID == footballPlayer.teamID && footballTeamScore.team2Score?.toInt() == 0){
                        true
                    }else footballTeamScore.team2ID == footballPlayer.teamID && footballTeamScore.team1Score?.toInt() == 0

                    // The clean-sheet row is added whenever the team score is known. Forwards and
                    // unmatched roles show a count and points of 0, even with a clean sheet.
                    var cleanSheetCount = 0.0
                    var cleanSheetPoint = 0.0
                    if(cleanSheet){
                        when (playerData.playerRole) {
                            PlayerType.DEF.name -> {
                                cleanSheetCount = 1.0
                                cleanSheetPoint = resFootballData.cleanSheetDefenderBonus?.point ?: 0.0
                            }
                            PlayerType.GK.name -> {
                                cleanSheetCount = 1.0
                                cleanSheetPoint = resFootballData.cleanSheetGkBonus?.point ?: 0.0
                            }
                            PlayerType.MID.name -> {
                                cleanSheetCount = 1.0
                                cleanSheetPoint = resFootballData.cleanSheetMidfielderBonus?.point ?: 0.0
                            }
                        }
                        playerScore+= cleanSheetPoint
                    }
                    attributes.add(PlayerAttribute(R.string.clean_sheet, cleanSheetCount, cleanSheetPoint))
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        // Pads the list so every player shows the same set of event rows. Any listed event that
        // has no row yet is appended as a zero row, in this order, after the rows already present.
        addMissingEvents(
            attributes,
            R.string.minutes_played,
            R.string.goal_scored,
            R.string.goal_conceded,
            R.string.shots_saved,
            R.string.penalty_saved,
            R.string.own_goals,
            R.string.assist,
            R.string.successful_pass,
            R.string.shot_on_target,
            R.string.successful_tackles,
            R.string.penalty_missed,
            R.string.yellow_card,
            R.string.red_card,
            R.string.clean_sheet
        )
        // The total row is always last, with a count of 0 and the summed playerScore.
        attributes.add(PlayerAttribute(R.string.total, 0.0, playerScore))
        // originalScore holds the sum without captain scaling.
        playerData.originalScore = playerScore
        playerData.attributes = attributes
    }

    /**
     * Cricket counterpart of the football breakdown: fills a CricketPlayerDetailInfoModel with
     * count and point pairs per event, sums them into originalScore and picks the attribute list
     * for the match format. Unlike calculateCricketPointsOfPlayer, milestone and haul bonuses are
     * counted in multiples here, and no captain factor is applied.
     */
    fun calculatePlayerInfoPoints(matchData: MatchDataResModel?, resPointSystem: ResCricketPointSystem?, playerData: MyTeamPlayerModel?, category: String?) {
        // Any null input returns at once, leaving playerData's originalScore and attributes
        // untouched.
        if (matchData == null || resPointSystem == null || playerData == null)
            return

        // score collects count and point pairs per event via addData; one of its format lists
        // becomes playerData.attributes below.
        val score = CricketPlayerDetailInfoModel()

        var totalPoints = 0.0
        val resCricketData = resPointSystem.resCricketData
        if (resCricketData != null) {
            // As in the live method, an exception ends the walk but keeps the partial total, and
            // the total row and the attribute selection below still run.
            try {
                val innings = v.a(matchData.data.b("innings"), Array<InningsResModel>::class.java)
                for (index in innings.indices) {
                    for(team in innings[index].teams) {
                        if (team == null)
                            continue
                        team.statistics.batting?.let { batting ->
                            batting.players.forEach { player ->
                                if (player.statistics.k()) {
                                    val statistics = v.a(player.statistics, PlayerStatistics::class.java)
                                    // Same id match as the live method: the third ':' part is
                                    // compared with playerKey, with a null key treated as an empty
                                    // string.
                                    if (player.id.split(":")[2] == playerData.playerKey ?: "") {
                                        //Runs
                                        var run = statistics.runs * (resCricketData.run_score_bonus?.point ?: 0.0)
                                        totalPoints += run
                                        score.run.addData(statistics.runs, run)

                                        //Boundary Hit Bonus
                                        var four = statistics.fours * (resCricketData.boundary_hit_bonus?.point ?: 0.0)
                                        totalPoints += four
                                        score.fours.addData(statistics.fours, four)

                                        //Over Boundary Hit Bonus
                                        var six = statistics.sixes * (resCricketData.six_hit_bonus?.point ?: 0.0)
                                        totalPoints += six
                                        score.sixes.addData(statistics.sixes, six)

                                        //Run Milestones Bonus
                                        //Point selection
                                        if(statistics.runs >= 200 && category == "test") {
                                            // Milestones pay once per full multiple of the top
                                            // tier reached. For example, 230 runs in "test" gives
                                            // floor(1.15) = 1 double century, while 230 runs in
                                            // any other format falls to the century tier and gives
                                            // floor(2.3) = 2 centuries.
                                            var milestonePoint = (Math.floor((statistics.runs / 200f).toDouble()).toFloat()) * (resCricketData.double_century_bonus?.point ?: 0.0)
                                            totalPoints += milestonePoint
                                            score.doubleCentury.addData(Math.floor((statistics.runs / 200f).toDouble()).toInt(), milestonePoint)
                                        }else if(statistics.runs >= 100) {
                                            var milestonePoint = (Math.floor((statistics.runs / 100f).toDouble()).toFloat()) * (resCricketData.century_bonus?.point ?: 0.0)
                                            totalPoints += milestonePoint
                                            score.hundreds.addData(Math.floor((statistics.runs / 100f).toDouble()).toInt(), milestonePoint)
                                        }else if(statistics.runs >= 50){
                                            // 50 to 99 runs give one half-century unit. 30 to 49
                                            // runs only count in "t10": 45 runs there give
                                            // floor(1.5) = 1 thirty bonus, and nothing in other
                                            // formats.
                                            var milestonePoint = (Math.floor((statistics.runs / 50f).toDouble()).toFloat()) * (resCricketData.half_century_bonus?.point ?: 0.0)
                                            totalPoints += milestonePoint
                                            score.fifty.addData(Math.floor((statistics.runs / 50f).toDouble()).toInt(), milestonePoint)
                                        }else if(statistics.runs >= 30 && category == "t10"){
                                            var milestonePoint = (Math.floor((statistics.runs / 30f).toDouble()).toFloat()) * (resCricketData.thirty_run_bonus?.point ?: 0.0)
                                            totalPoints += milestonePoint
                                            score.thirties.addData(Math.floor((statistics.runs / 30f).toDouble()).toInt(), milestonePoint)
                                        }
                                        //Duck Bonus
                                        if (statistics.duck) {
                                            totalPoints +=
                                                resCricketData.score_duck_bonus?.point ?: 0.0
                                            score.duck.addData(1, resCricketData.score_duck_bonus?.point ?: 0.0)
                                        }
                                        //Strike Rate Bonus
                                        var i = 0
                                        while (true) {
                                            i++
                                            if (resCricketData.strike_rate_bonus?.point?.d()?.d(i.toString()) != true)
                                                break
                                            val strikeRatePoint =
                                                resCricketData.strike_rate_bonus!!.point!!.d()
                                                    .a(i.toString()).d()
                                            // Same ordered tier walk as the live method; only the
                                            // bonus of the first matching tier is recorded, with a
                                            // count of 1.
                                            if (strikeRatePoint.a("minimum_value").b() > statistics.balls_faced)
                                                break
                                            if (statistics.strike_rate >= strikeRatePoint.a(
                                                    "attribute_range_from"
                                                ).a() && statistics.strike_rate <= strikeRatePoint.a("attribute_range_to")
                                                    .a()
                                            ) {
                                                var bonus = strikeRatePoint.a("bonus").b()
                                                totalPoints += bonus
                                                score.strikeRate.addData(1, bonus)
                                                break
                                            }
                                        }
                                    }
                                    //Catch
                                    val fieldsmanId = statistics.dismissal?.fieldsman_id?.split(":")?.get(2)
                                    // Fielding credit is checked on every batting row, as in the
                                    // live method, and each caught, stumped or run_out dismissal
                                    // adds one count to its own row.
                                    if (fieldsmanId == playerData.playerKey || (fieldsmanId == null && statistics.dismissal?.bowler_id?.split(":")?.get(2) == playerData.playerKey)) {
                                        when (statistics.dismissal!!.type) {
                                            "caught" -> {
                                                var point = resCricketData.catches_bonus?.point ?: 0.0
                                                totalPoints += point
                                                score.catches.addData(1, point)
                                            }
                                            "stumped" ->{
                                                var point = resCricketData.stump_bonus?.point ?: 0.0
                                                totalPoints += point
                                                score.stumps.addData(1, point)
                                            }
                                            "run_out" ->{
                                                var point = resCricketData.runout_bonus?.point ?: 0.0
                                                totalPoints += point
                                                score.runOuts.addData(1, point)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        team.statistics.bowling?.let { bowling ->
                            bowling.players.firstOrNull {
                                it.id.split(":")[2] == playerData.playerKey
                            }?.let {
                                // Rows whose statistics are null or fail k() are skipped.
                                if(it.statistics?.k() == true) {
                                    val statistics = v.a(it.statistics, PlayerStatistics::class.java)
                                    //Maidens
                                    var maidens =
                                        statistics.maidens * (resCricketData.maiden_bonus?.point ?: 0.0)
                                    totalPoints += maidens
                                    score.maidenOvers.addData(statistics.maidens, maidens)

                                    //Overs
                                    var overs =
                                        statistics.overs_bowled * (resCricketData.over_bonus?.point ?: 0.0)
                                    totalPoints += overs
                                    score.overs.addData(statistics.overs_bowled, overs)


                                    //Wicket
                                    var wicket =
                                        statistics.wickets * (resCricketData.wicket_bonus?.point ?: 0.0)
                                    totalPoints += wicket
                                    score.wickets.addData(statistics.wickets, wicket)


                                    //Wicket bonus

                                    if(statistics.wickets >= 5) {
                                        // Hauls also pay per full multiple: 6 wickets give
                                        // floor(1.2) = 1 five-wicket unit, 4 give floor(1.33) = 1
                                        // three-wicket unit, and 2 give one two-wicket unit.
                                        var fiveWickets = (Math.floor((statistics.wickets / 5f).toDouble()).toFloat()) * (resCricketData.five_wicket_bonus?.point ?: 0.0)
                                        totalPoints += fiveWickets
                                        score.fiveWickets.addData(Math.floor((statistics.wickets / 5f).toDouble()), fiveWickets)
                                    }else if(statistics.wickets >= 3) {
                                        var threeWickets = (Math.floor((statistics.wickets / 3f).toDouble()).toFloat()) * (resCricketData.three_wicket_bonus?.point ?: 0.0)
                                        totalPoints += threeWickets
                                        score.threeWickets.addData(Math.floor((statistics.wickets / 3f).toDouble()), threeWickets)
                                    }else if(statistics.wickets >= 2) {
                                        var twoWickets = (Math.floor((statistics.wickets / 2f).toDouble()).toFloat()) * (resCricketData.two_wicket_bonus?.point ?: 0.0)
                                        totalPoints += twoWickets
                                        score.twoWickets.addData(Math.floor((statistics.wickets / 2f).toDouble()), twoWickets)
                                    }

                                    //Economy Bonus
                                    var i = 0
                                    // Economy uses the same ordered tier walk keyed "1", "2" and
                                    // so on, with each tier's minimum checked against
                                    // overs_bowled.
                                    while (true) {
                                        i++
                                        if (resCricketData.economy_bonus?.point?.d()?.d(i.toString()) != true)
                                            break
                                        val economyPoint =
                                            resCricketData.economy_bonus!!.point!!.d().a(i.toString()).d()
                                        if (!(economyPoint.a("minimum_value").b() <= statistics.overs_bowled))
                                            break
                                        if (statistics.economy_rate >= economyPoint.a(
                                                "attribute_range_from"
                                            ).a() && statistics.economy_rate <= economyPoint.a("attribute_range_to")
                                                .a()
                                        ) {
                                            var bonus = economyPoint.a("bonus").b()
                                            totalPoints += bonus
                                            score.economyRate.addData(1, bonus)
                                            break
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        // The total row carries a count of 0 and the summed points.
        score.total.addData(0, totalPoints)
        // originalScore gets the total without captain scaling, even when the catch cut the walk
        // short.
        playerData.originalScore = totalPoints

        // The old list is cleared in place before being replaced, so any other holder of that list
        // object sees it emptied. For a category other than t10, t20, one-day or test, no list is
        // assigned and the cleared one stays.
        playerData.attributes?.clear()
        when(category) {
            "t10" -> {
                playerData.attributes = score.t10Stats
            }
            "t20" -> {
                // t20 and one-day share the same stats list.
                playerData.attributes = score.oDIT20Stats
            }
            "one-day" -> {
                playerData.attributes = score.oDIT20Stats
            }
            "test" -> {
                playerData.attributes = score.testStats
            }
        }
    }

    /**
     * Matching compares eventName as an Int with each event id. A row with a null eventName never
     * matches, and existing rows keep their values.
     */
    private fun addMissingEvents(attributes: ArrayList<PlayerAttribute>, vararg events: Int) {
        for (event in events) {
            if (attributes.none { it.eventName?.toInt() == event })
                attributes.add(PlayerAttribute(event, 0.0, 0.0))
        }
    }
}

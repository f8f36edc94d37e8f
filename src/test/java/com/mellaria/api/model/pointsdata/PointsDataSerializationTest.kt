/*
 * Checks that the points-data models survive Java serialization. Each model is parsed from JSON
 * with Gson, written to bytes and read back, then compared with the original as a whole or through
 * selected fields.
 */
package com.mellaria.api.model.pointsdata

import com.google.gson.Gson
import com.mellaria.api.model.pointsdata.innings.Team
import com.mellaria.api.model.pointsdata.innings.TeamStatistics
import com.mellaria.api.model.pointsdata.matchdata.MatchDataResModel
import com.mellaria.api.model.pointsdata.pointssystem.PointElementModel
import com.mellaria.api.model.pointsdata.pointssystem.PointSystem
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class PointsDataSerializationTest {

    @Suppress("UNCHECKED_CAST")
    private fun <T> roundTrip(model: T): T {
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(model) } }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as T }
    }

    @Test
    fun modelsHoldingGsonElementsComeBackWhole() {
        val gson = Gson()
        // The same player JSON is used in both the batting and bowling lists.
        val player = """{"id": "p1", "name": "Virat Kohli", "nickname": "VK", "order": 1, "statistics": {"runs": 50},
            "balls_faced": 30, "runs": 50, "strike_rate": 166.6}"""
        val statistics = gson.fromJson("""{
            "bowling": {"byes": 1, "dot_balls": 40, "extras": 6, "leg_byes": 1, "maidens": 0, "overs": 20, "players": [$player],
                "wickets": 5, "wides": 4},
            "batting": {"balls_faced": 120, "fours": 14, "partnerships": [], "players": [$player], "run_rate": "8.1", "runs": 162,
                "sixes": 5}}""", TeamStatistics::class.java)
        val team = Team("IND", "t1", "India", statistics)
        assertEquals(team, roundTrip(team))

        val match = gson.fromJson("""{"type": "success", "message": "", "data": {"status": "started"}}""", MatchDataResModel::class.java)
        // Only data and type are compared for the match response.
        assertEquals(listOf(match.data, "success"), roundTrip(match).let { listOf(it.data, it.type) })
        // Here point holds an object, while the next model gets a plain number.
        val bonus = gson.fromJson("""{"name": "Strike rate", "point": {"above_170": 6}}""", PointElementModel::class.java)
        assertEquals(bonus, roundTrip(bonus))
        val run = gson.fromJson("""{"name": "Run", "point": 1}""", PointSystem::class.java)
        // The numeric point 1 must come back with the display point "1".
        assertEquals(listOf("Run", "1"), roundTrip(run).let { listOf(it.displayName, it.displayPoint) })
    }
}

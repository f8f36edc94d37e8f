/*
 * Dashboard response in which data holds a list of ResData entries, each with a user's name,
 * contact details, balances and counters. The getters for balances and counters replace a null
 * backing field with zero on first read and store that zero, so callers never get null from them.
 * loyaltyPoints is a plain Int that starts at 0 instead.
 */
package com.mellaria.api.model.profile.response

import com.mellaria.api.model.BaseResponse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class ResDashboard : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ArrayList<ResData>? = null

    /**
     * Serializable like the outer class, so a populated response can be serialized with Java
     * serialization.
     */
    inner class ResData : Serializable {

        @SerializedName("name")
        var name: String? = null

        @SerializedName("phone")
        var phone: String? = null

        @SerializedName("profile_pic")
        var profilePic: String? = null

        /**
         * Gson sets fields by reflection and does not go through this getter, so a missing or null
         * current_bonus stays null in the field until the first read writes "0". Later reads and
         * Java serialization then see "0".
         */
        @SerializedName("current_bonus")
        var currentBonus: String? = null
            get() {
                if (field == null)
                    field = "0"
                return field
            }

        @SerializedName("deposits")
        var deposits: String? = null
            get() {
                if (field == null)
                    field = "0"
                return field
            }

        @SerializedName("winnings")
        var winnings: String? = null
            get() {
                if (field == null)
                    field = "0"
                return field
            }

        @SerializedName("current_cash")
        var currentCash: String? = null
            get() {
                if (field == null)
                    field = "0"
                return field
            }

        /**
         * A non-null Int needs no getter default, and an absent key leaves the value at 0.
         */
        @SerializedName("loyalty_points")
        var loyaltyPoints:  Int = 0

        @SerializedName("my_refer_code")
        var myReferCode: String? = null

        /**
         * Uses the same pattern as the string fields, but falls back to the Int 0.
         */
        @SerializedName("total_matches")
        var totalMatches: Int? = null
            get() {
                if (field == null)
                    field = 0
                return field
            }

        @SerializedName("total_contest")
        var totalContest: Int? = null
            get() {
                if (field == null)
                    field = 0
                return field
            }

        @SerializedName("total_win")
        var totalWin: String? = null
            get() {
                if (field == null)
                    field = "0"
                return field
            }
    }
}

/*
 * Gson model of the profile. The nullable fields stay null when their keys are missing, and the
 * two first-time flags default to false.
 */
package com.mellaria.api.model.profile

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile as the myprofile endpoint returns it (ResProfile.data.users).
 */
class User : Serializable {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("username")
    var username: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("phone")
    var phone: String? = null

    /** "1" once the address is verified. */
    @SerializedName("email_verify")
    var emailVerify: String? = null

    @SerializedName("phone_verify")
    var phoneVerify: String? = null

    /** yyyy-MM-dd */
    @SerializedName("dob")
    var dob: String? = null

    /**
     * A gender string that matches no GenderEnum name reads as null.
     */
    @SerializedName("gender")
    var gender: GenderEnum? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("pin")
    var pin: String? = null

    /**
     * Country, state and city are numeric ids; CountryHelper's get…Name methods turn them into
     * names.
     */
    @SerializedName("country")
    var countryId: Int? = null

    @SerializedName("state")
    var stateId: Int? = null

    @SerializedName("city")
    var cityId: Int? = null

    @SerializedName("is_deposit_first_time")
    var isDepositFirstTime: Boolean = false

    @SerializedName("is_join_league_first_time")
    var isJoinLeagueFirstTime: Boolean = false
}

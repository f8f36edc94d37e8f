/*
 * Gson reads the gender by constant name, with exact case; any other value gives null.
 */
package com.mellaria.api.model.profile

/**
 * The name is what the server stores and edit-profile sends.
 */
enum class GenderEnum {
    Male, Female, Other
}

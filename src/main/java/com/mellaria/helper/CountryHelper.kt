/*
 * Reads one JSON file of places lazily. The raw resource is parsed on first use, and each of the
 * three lists is built from it when first needed, then kept for the helper's lifetime. Name
 * lookups scan a list by id. Picker lists filter states by country id and cities by state id, and
 * are built anew on each call.
 */
package com.mellaria.helper

import android.content.Context
import app.game.picker.PickerItem
import com.abilitygames.elevenwicktes.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Countries, their states and the states' cities, from res/raw/countries.json: names by id for
 * the profile and analytics, and picker lists for the profile's country/state/city pickers.
 */
class CountryHelper(private val context: Context) {

    /**
     * parentId is the country id for a state, the state id for a city, and 0 for a country.
     */
    private class Place(val id: Int, val parentId: Int, val name: String)

    private val data: JSONObject by lazy {
        /**
         * use closes the reader after the whole file is read as one string; a malformed file
         * throws here.
         */
        JSONObject(context.resources.openRawResource(R.raw.countries).bufferedReader().use { it.readText() })
    }
    private val countries by lazy { places("countries", null) }
    private val states by lazy { places("states", "country_id") }
    private val cities by lazy { places("cities", "state_id") }

    private fun places(key: String, parentKey: String?): List<Place> {
        val array: JSONArray = data.getJSONArray(key)
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            // getInt and getString throw JSONException when an entry lacks a key.
            Place(o.getInt("id"), parentKey?.let { o.getInt(it) } ?: 0, o.getString("name"))
        }
    }

    /** An unknown id gives an empty name. */
    fun getCountryName(id: Int): String = countries.firstOrNull { it.id == id }?.name ?: ""
    fun getStateName(id: Int): String = states.firstOrNull { it.id == id }?.name ?: ""
    fun getCityName(id: Int): String = cities.firstOrNull { it.id == id }?.name ?: ""

    fun getCountryItemModel(): ArrayList<PickerItem> = items(countries)
    /** The states of one country. */
    fun getStateItemModel(countryId: Int): ArrayList<PickerItem> = items(states.filter { it.parentId == countryId })
    /** The cities of one state. */
    fun getCityItemModel(stateId: Int): ArrayList<PickerItem> = items(cities.filter { it.parentId == stateId })

    /**
     * Each call builds a fresh ArrayList and fresh PickerItems, so callers may change them freely.
     */
    private fun items(list: List<Place>): ArrayList<PickerItem> =
        list.mapTo(ArrayList()) { place -> PickerItem().apply { itemId = place.id; itemTitle = place.name } }
}

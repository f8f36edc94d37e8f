/*
 * Applies a country chosen in the picker to the profile screen. A different country empties the
 * state and city fields and resets their ids before the country's name is shown. Choosing the same
 * country does nothing.
 */
package app.profile.listeners

import app.game.ViewIds
import app.game.picker.ItemPickerDialog.ItemChooseListener
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.profile.activity.ProfileInfoAct

class CountrySelectListener(private val activity: ProfileInfoAct) : ItemChooseListener {
    override fun onItemChosen(id: Int) {
        if (activity.countryId != id) {
            activity.countryId = id
            activity.findViewById<EditTextLayout>(ViewIds.edt_profile_info_state).setText("")
            // Reset to -1 together with the emptied state field, as the city is below.
            activity.stateId = -1
            activity.findViewById<EditTextLayout>(ViewIds.edt_profile_info_city).setText("")
            activity.cityId = -1
            activity.findViewById<EditTextLayout>(ViewIds.edt_profile_info_country)
                    .setText(activity.countryHelper.getCountryName(activity.countryId))
        }
    }
}

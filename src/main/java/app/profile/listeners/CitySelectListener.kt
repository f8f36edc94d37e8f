/*
 * Applies a city chosen in the picker to the profile screen: it stores the city's id and shows its
 * name in the city field.
 */
package app.profile.listeners

import app.game.ViewIds
import app.game.picker.ItemPickerDialog.ItemChooseListener
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.profile.activity.ProfileInfoAct

class CitySelectListener(private val activity: ProfileInfoAct) : ItemChooseListener {
    override fun onItemChosen(id: Int) {
        // Choosing the current city again changes nothing.
        if (activity.cityId != id) {
            activity.cityId = id
            activity.findViewById<EditTextLayout>(ViewIds.edt_profile_info_city)
                    .setText(activity.countryHelper.getCityName(activity.cityId))
        }
    }
}

/*
 * Applies a state chosen in the picker to the profile screen: a different state empties the city
 * field, resets the city id to -1, then stores the state and shows its name.
 */
package app.profile.listeners

import app.game.ViewIds
import app.game.picker.ItemPickerDialog.ItemChooseListener
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.profile.activity.ProfileInfoAct

class StateSelectListener(private val activity: ProfileInfoAct) : ItemChooseListener {
    override fun onItemChosen(id: Int) {
        // Choosing the current state again keeps the city.
        if (activity.stateId != id) {
            activity.findViewById<EditTextLayout>(ViewIds.edt_profile_info_city).setText("")
            activity.cityId = -1
            activity.stateId = id
            activity.findViewById<EditTextLayout>(ViewIds.edt_profile_info_state)
                    .setText(activity.countryHelper.getStateName(activity.stateId))
        }
    }
}

/*
 * Takes the date picked for the date of birth, stores it in the screen's date helper and shows the
 * helper's resulting date text in the field.
 */
package app.profile.listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.game.ViewIds
import com.mellaria.helper.EditTextLayout
import com.mellaria.main.dashboard.profile.activity.ProfileInfoAct

class DobDateSetListener(private val activity: ProfileInfoAct) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val dobHelper = activity.dobHelper
        // The picker's month is zero-based and is passed on unchanged, with the day first.
        dobHelper.setDate(dayOfMonth, month, year)
        activity.findViewById<EditTextLayout>(ViewIds.edt_profile_info_dob).setText(activity.dobHelper.date)
    }
}

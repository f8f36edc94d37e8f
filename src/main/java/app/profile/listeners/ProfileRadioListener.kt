/*
 * A change to any checked radio button tells the profile screen that its state changed.
 */
package app.profile.listeners

import android.widget.RadioGroup
import com.mellaria.main.dashboard.profile.activity.ProfileInfoAct

class ProfileRadioListener(private val activity: ProfileInfoAct) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        activity.onStateChanged(true)
    }
}

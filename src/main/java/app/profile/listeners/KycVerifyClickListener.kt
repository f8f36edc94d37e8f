package app.profile.listeners

import android.view.View
import com.mellaria.main.dashboard.profile.activity.KYCVerificationAct

/**
 * The toolbar's back arrow: leaves the screen the way the system back does.
 */
class KycVerifyClickListener(private val activity: KYCVerificationAct) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }

}

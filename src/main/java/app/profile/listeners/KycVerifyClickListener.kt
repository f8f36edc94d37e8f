package app.profile.listeners

import android.view.View
import com.mellaria.main.dashboard.profile.activity.KYCVerificationAct

/**
 * Click handler that re-runs whatever retry action the activity currently holds.
 */
class KycVerifyClickListener(private val activity: KYCVerificationAct) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.retryAction.execute()
    }

}

/*
 * Click handler that opens the inner login screen through the profile fragment's animated activity
 * start.
 */
package app.account.kyc

import android.view.View
import com.mellaria.main.dashboard.InnerLoginAct

    class LoginClickListener (private val fragment: ProfileFragment): View.OnClickListener {
        override fun onClick(view: View?) {
            fragment.startActivityWithAnim(
                InnerLoginAct::class.java
            )
        }
    }

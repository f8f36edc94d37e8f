/*
 * Starts InnerLoginAct through the fragment's startActivityWithAnim when its login button is
 * tapped.
 */
package app.mymatches.ui

import android.view.View
import com.mellaria.main.dashboard.InnerLoginAct

class LoginClickListener(private val fragment: MyMatchesFragment2):
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivityWithAnim(InnerLoginAct::class.java)
    }

}

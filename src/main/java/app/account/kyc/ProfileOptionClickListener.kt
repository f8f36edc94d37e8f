/*
 * Handles list clicks for a ProfileFragment. Only clicks on ll_main act: they take the option at
 * the clicked position and pass it to handleOptionClick, and a null options value makes the !!
 * throw.
 */
package app.account.kyc

import android.view.View
import com.abilitygames.elevenwicktes.R

class ProfileOptionClickListener(private val profileFragment: ProfileFragment) : Function3<View, String, Int, Unit> {
     override fun invoke(view: View, item: String, position: Int) {
         when (view.id) {
             R.id.ll_main -> {
                 val option = profileFragment.options.value?.get(position)!!
                 profileFragment.handleOptionClick(option)
             }
         }
     }

 }

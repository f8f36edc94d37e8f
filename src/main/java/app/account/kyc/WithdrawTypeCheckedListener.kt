/*
 * Makes the radio buttons inside ll_withdraw_type act as one group. When a button becomes checked,
 * the rb button of every other child is unchecked. Each uncheck calls this listener again with
 * isChecked false, and the guard ignores that call, so the updates do not loop.
 */
package app.account.kyc

import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.view.children
import app.game.ViewIds

internal class WithdrawTypeCheckedListener(private val fragment: WithdrawFragment, list: List<RadioButton>) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked)
            fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_withdraw_type).children.let {
                it.forEach {
                    if (it.findViewById<RadioButton>(ViewIds.rb) != buttonView)
                        it.findViewById<RadioButton>(ViewIds.rb).isChecked = false
                }
            }
    }
}

/*
 * One click listener class covers six buttons of a WithdrawFragment, and the action code picks the
 * behaviour. Code 0 goes back, codes 1 to 4 pass the clicked view to the same bank-type selector,
 * and code 5 opens a web page for result. Any other code throws.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.abilitygames.elevenwicktes.R;
import com.mellaria.main.dashboard.more.MoreWebViewAct;

import app.account.kyc.WithdrawFragment;
import app.base.BaseFragment;
import f1.a.b.a.c.f;
import i4.h;

public final class NavClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public NavClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ComponentActivity activity = ((WithdrawFragment) this.target).getActivity();
                // A detached fragment has no activity, so the click does nothing instead of
                // throwing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 1:
                // Codes 1 through 4 make the identical call and differ only in the clicked view
                // passed along.
                WithdrawFragment.selectBankTypeView((WithdrawFragment) this.target, view);
                return;
            case 2:
                WithdrawFragment.selectBankTypeView((WithdrawFragment) this.target, view);
                return;
            case 3:
                WithdrawFragment.selectBankTypeView((WithdrawFragment) this.target, view);
                return;
            case 4:
                WithdrawFragment.selectBankTypeView((WithdrawFragment) this.target, view);
                return;
            case 5:
                WithdrawFragment withdrawFragment = (WithdrawFragment) this.target;
                String string = withdrawFragment.getString(R.string.action_amazon_gift_card_tnc);
                // Opens MoreWebViewAct for result with request code 110. Its extras are built from
                // two pairs: key "27" with the localized terms title, and key "35" with the fixed
                // tag "amazon-withdraw-tnc".
                BaseFragment.startActivityForResultWithAnim$default(withdrawFragment, MoreWebViewAct.class, 110, f.E(new h((Object) "27", (Object) string), new h((Object) "35", (Object) "amazon-withdraw-tnc")), null, false, false, 56, null);
                return;
            default:
                // Unknown action codes end in NullPointerException from throwing null.
                throw null;
        }
    }
}

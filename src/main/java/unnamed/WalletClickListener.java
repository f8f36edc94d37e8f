package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.game.ViewIds;
import app.base.BaseFragment;
import app.dashboard.crypto.CryptoViewModel;
import app.account.kyc.ProfileFragment;
import com.mellaria.main.dashboard.profile.crypto.AddWalletAddressAct;
import com.mellaria.main.dashboard.profile.crypto.WithdrawCryptoAct;
import f1.a.b.a.c.f;
import i4.h;
import k.i.b.f.o.a;

/**
 * Handles the withdraw-option dialog in ProfileFragment; type 0 opens the regular withdrawal and
 * type 1 the crypto path, and both dismiss the dialog.
 */
public final class WalletClickListener implements View.OnClickListener {
    public final Object dialog;
    public final Object fragment;
    public final int type;

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                // Without a saved wallet address the user has to add one before withdrawing.
                if (CryptoViewModel.walletCount == 0) {
                    BaseFragment.startActivityForResultWithAnim$default((ProfileFragment) this.fragment, AddWalletAddressAct.class, 119, null, null, false, false, 60, null);
                } else {
                    // Passes the win balance as shown on screen, under key "62", together with the
                    // flag "62.1" set to true; request code 107 differs from 119 so the results
                    // can be told apart.
                    BaseFragment.startActivityForResultWithAnim$default((ProfileFragment) this.fragment, WithdrawCryptoAct.class, 107, f.E(new h("62", ((AppCompatTextView) ((ProfileFragment) this.fragment).findCachedViewById(ViewIds.tv_win_balance_amount)).getText().toString()), new h("62.1", Boolean.TRUE)), null, false, false, 56, null);
                }
                ((a) this.dialog).dismiss();
                return;
            }
            // Any type other than 0 or 1 fails here.
            throw null;
        }
        ProfileFragment.openWithdraw((ProfileFragment) this.fragment);
        ((a) this.dialog).dismiss();
    }

    public WalletClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.fragment = obj;
        this.dialog = obj2;
    }
}

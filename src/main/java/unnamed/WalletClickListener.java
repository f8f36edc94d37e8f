/*
 * Handles the two buttons of the withdrawal bottom sheet on the profile screen, then dismisses the
 * sheet. Type 0 opens the regular withdrawal; type 1 starts crypto withdrawal, or adds a wallet
 * address first when none is saved. Any other type throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.game.ViewIds;
import app.dashboard.crypto.CryptoViewModel;
import app.account.kyc.ProfileFragment;
import com.mellaria.main.dashboard.profile.crypto.AddWalletAddressAct;
import com.mellaria.main.dashboard.profile.crypto.WithdrawCryptoAct;
import androidx.core.os.BundleKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.Pair;

public final class WalletClickListener implements View.OnClickListener {
    /**
     * Cast to BottomSheetDialog and dismissed after either action.
     */
    public final Object dialog;
    /**
     * Cast to ProfileFragment, which launches the screens and supplies the displayed win balance.
     */
    public final Object fragment;
    public final int type;

    @Override
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                // Without a saved wallet address the user has to add one before withdrawing.
                if (CryptoViewModel.Companion.getWalletCount() == 0) {
                    ((ProfileFragment) this.fragment).startActivityForResultWithAnim(AddWalletAddressAct.class, 119, null, null, true, false);
                } else {
                    ((ProfileFragment) this.fragment).startActivityForResultWithAnim(WithdrawCryptoAct.class, 107, BundleKt.bundleOf(new Pair<String, Object>("62", ((AppCompatTextView) ((ProfileFragment) this.fragment).findCachedViewById(ViewIds.tv_win_balance_amount)).getText().toString()), new Pair<String, Object>("62.1", Boolean.TRUE)), null, true, false);
                }
                ((BottomSheetDialog) this.dialog).dismiss();
                return;
            }
            throw null;
        }
        ((ProfileFragment) this.fragment).openWithdraw();
        ((BottomSheetDialog) this.dialog).dismiss();
    }

    /**
     * Arguments come in the order type, fragment, dialog.
     */
    public WalletClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.fragment = obj;
        this.dialog = obj2;
    }
}

/*
 * Handles clicks on the crypto withdrawal screen. Kind 1 calls the activity's back handling, and
 * kind 0 submits a withdrawal. A submit first passes the hosting activity to a2.i.n.d.p0, then
 * stops unless the form is valid. When the amount also validates, it records a tracking event with
 * the amount and withdraw type. It then hands the amount text and the selected wallet's key and id
 * to a WithdrawAmountLoader, whose result a WithdrawResponseObserver watches with the fragment's
 * view lifecycle owner.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import app.game.ViewIds;
import app.analytics.CleverTapEventTracker;
import app.dashboard.crypto.CryptoViewModel;
import app.dashboard.crypto.WithdrawAmountLoader;
import app.dashboard.crypto.WithdrawCryptoFragment;
import app.dashboard.crypto.WithdrawResponseObserver;

import com.mellaria.api.model.crypto.MyLinkedWallet;
import com.mellaria.api.model.crypto.Wallet;
import com.mellaria.api.model.profile.WithdrawType;
import com.google.android.material.textfield.TextInputEditText;

public final class WithdrawClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public WithdrawClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FragmentActivity fragmentActivity = ((WithdrawCryptoFragment)this.target).getActivity();
                // getActivity returns null when the fragment is not attached, and the helper call
                // is then skipped.
                if (fragmentActivity != null) {
                    a2.i.n.d.p0(fragmentActivity);
                }
                if (WithdrawCryptoFragment.isFormValid((WithdrawCryptoFragment)this.target)) {
                    WithdrawCryptoFragment withdrawCryptoFragment = (WithdrawCryptoFragment)this.target;
                    if (withdrawCryptoFragment.validateAmount()) {
                        CleverTapEventTracker tracker = (CleverTapEventTracker) withdrawCryptoFragment.eventTracker.getValue();
                        AppCompatEditText amountEditText = (TextInputEditText) withdrawCryptoFragment._$_findCachedViewById(ViewIds.edt_withdraw_amount);
                        Float amountValue = k.i.e.m.e.k.u0.P1(i4.b0.g.F(String.valueOf(amountEditText.getText())).toString());
                        // The withdraw type may be null, and a null type name is sent to the
                        // tracker as an empty string.
                        WithdrawType withdrawType = withdrawCryptoFragment.getViewModel().withdrawType.d();
                        String typeName;
                        if (withdrawType != null) {
                            typeName = withdrawType.getType();
                        } else {
                            typeName = null;
                        }
                        tracker.trackWithdrawAmount(amountValue, typeName == null ? "" : typeName);
                    }
                    // This runs whenever the form is valid, whether or not validateAmount passed;
                    // validateAmount decides only whether the tracking event is sent.
                    CryptoViewModel cryptoViewModel = withdrawCryptoFragment.getViewModel();
                    AppCompatEditText appCompatEditText2 = (TextInputEditText) withdrawCryptoFragment._$_findCachedViewById(ViewIds.edt_withdraw_amount);
                    String amount = i4.b0.g.F(String.valueOf(appCompatEditText2.getText())).toString();
                    MyLinkedWallet myLinkedWallet = withdrawCryptoFragment.selectedWallet;
                    Wallet wallet;
                    String walletKey;
                    // The key stays null when no wallet is selected or the linked wallet has no
                    // Wallet; the id needs only a non-null selectedWallet.
                    if (myLinkedWallet != null && (wallet = myLinkedWallet.getWallet()) != null) {
                        walletKey = wallet.getKey();
                    } else {
                        walletKey = null;
                    }
                    MyLinkedWallet myLinkedWallet2 = withdrawCryptoFragment.selectedWallet;
                    String string2 = myLinkedWallet2 != null ? myLinkedWallet2.getWalletId() : null;
                    // Each click builds a new loader and attaches a new observer tied to the
                    // fragment's view lifecycle owner.
                    a2.i.n.d.R0(a2.i.n.d.l0(cryptoViewModel).j(), 0L, new WithdrawAmountLoader(cryptoViewModel, amount, walletKey, string2, null), 2)
                            .e(withdrawCryptoFragment.getViewLifecycleOwner(), new WithdrawResponseObserver<>(withdrawCryptoFragment));
                }
                return;
            }
            case 1: {
                ComponentActivity activity = ((WithdrawCryptoFragment)this.target).getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
        }
        // Any kind other than 0 or 1 throws a NullPointerException through throw null.
        throw null;
    }
}

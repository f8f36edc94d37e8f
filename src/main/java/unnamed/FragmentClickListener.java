/*
 * Routes a click to one of ten profile-screen actions, chosen by the type fixed at construction,
 * on a ProfileFragment held as a plain Object. Types 0, 8 and 9 share a referral, 2 and 3 show
 * balance tooltips, and 4 and 5 pass a menu label to the fragment. Type 1 opens the image cropper,
 * 6 opens withdrawal and 7 opens deposit; the last two first check build flags and show a "coming
 * soon" message when the feature is off. Any type outside 0–9 throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.game.BuildConfig;
import app.account.kyc.ProfileFragment;
import com.abilitygames.elevenwicktes.R;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.mellaria.main.dashboard.profile.activity.DepositAct;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Cast to ProfileFragment in every branch, so a listener built with any other object fails
     * with ClassCastException on click.
     */
    public final Object fragment;
    /**
     * Selects the branch in onClick; valid values are 0 through 9.
     */
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                // Throws if the clicked view is null, reporting it under the name "it".
                Intrinsics.checkNotNullExpressionValue(view, "it");
                profileFragment.shareReferral(view);
                return;
            }
            case 1: {
                CropImageOptions options = new CropImageOptions();
                // A square 1:1 crop area with an oval shape makes the picked picture a circle,
                // without guide lines drawn over it.
                options.guidelines = CropImageView.Guidelines.OFF;
                options.cropShape = CropImageView.CropShape.OVAL;
                options.fixAspectRatio = true;
                options.aspectRatioX = 1;
                options.aspectRatioY = 1;
                // requireContext throws if the fragment is not attached, so the crop screen is
                // only launched from a live fragment.
                Context requireContext = ((ProfileFragment) this.fragment).requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // No source uri: the crop screen lets the user pick the picture first.
                Bundle cropBundle = new Bundle();
                // The options go inside a nested Bundle, which is then attached under
                // CROP_IMAGE_EXTRA_BUNDLE, and the result comes back to the fragment under
                // ProfileFragment.REQ_CROP.
                cropBundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, options);
                ((ProfileFragment) this.fragment).startActivityForResult(new Intent(requireContext, CropImageActivity.class).putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, cropBundle), ProfileFragment.REQ_CROP);
                return;
            }
            case 2: {
                ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                profileFragment.showTooltip(view, R.string.deposited_balance_info);
                return;
            }
            case 3: {
                ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                profileFragment.showTooltip(view, R.string.win_balance_info);
                return;
            }
            case 4: {
                ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                // handleOptionClick receives the localized label text, not a resource id.
                String string = profileFragment.getString(R.string.transactions_title);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.transactions_title)");
                profileFragment.handleOptionClick(string);
                return;
            }
            case 5: {
                ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                String string = profileFragment.getString(R.string.logout);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.logout)");
                profileFragment.handleOptionClick(string);
                return;
            }
            case 6:
                // With withdrawal turned off in the build, the user only sees the "coming soon"
                // message and nothing is opened.
                if (!BuildConfig.HAS_FEATURE_WITHDRAWAL) {
                    ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                    String string = profileFragment.getString(R.string.coming_soon);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.coming_soon)");
                    profileFragment.showErrorMessage(string);
                    return;
                }
                // Both crypto flags must be true to offer a choice of withdrawal methods;
                // otherwise the fragment goes straight to openWithdraw.
                if (BuildConfig.HAS_FEATURE_CRYPTO.booleanValue() && BuildConfig.HAS_FEATURE_CRYPTO_WITHDRAWAL.booleanValue()) {
                    ((ProfileFragment) this.fragment).showWithdrawOptions();
                } else {
                    ((ProfileFragment) this.fragment).openWithdraw();
                }
                return;
            case 7:
                if (!BuildConfig.HAS_FEATURE_DEPOSIT) {
                    ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                    String string = profileFragment.getString(R.string.coming_soon);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.coming_soon)");
                    profileFragment.showErrorMessage(string);
                    return;
                }
                ((ProfileFragment) this.fragment).startActivityForResultWithAnim(DepositAct.class, 104, null, null, true, false);
                return;
            case 8: {
                ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                profileFragment.shareReferral(view);
                return;
            }
            case 9: {
                ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                profileFragment.shareReferral(view);
                return;
            }
            default:
                throw null;
        }
    }

    /**
     * Arguments come in the order type, then target fragment.
     */
    public FragmentClickListener(int i, Object obj) {
        this.type = i;
        this.fragment = obj;
    }
}

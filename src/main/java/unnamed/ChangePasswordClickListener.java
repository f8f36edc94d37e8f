/*
 * Handles clicks on the change-password screen, either navigating back or submitting the form. A
 * submit validates the old and new password fields, checks that the confirmation matches, and
 * builds a ChangePasswordModel. That model goes through the profile module of the presenter's
 * request manager. The resulting Retrofit call is enqueued with an ApiCallback bound to the
 * presenter and registered with the request manager. A confirmation mismatch shows an error
 * snackbar instead.
 */
package unnamed;

import android.view.View;

import com.abilitygames.elevenwicktes.R;
import com.mellaria.api.model.profile.request.ChangePasswordModel;
import com.mellaria.api.service.ProfileModule;
import com.mellaria.helper.EditTextLayout;
import com.mellaria.main.dashboard.profile.fragment.ChangePasswordAct;

import app.game.ViewIds;
import app.network.api.ApiCallback;
import app.network.api.RequestManager;
import app.signup.presenter.SignUpStepCallback;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

/**
 * Click listener for the change-password screen; kind 0 goes back, kind 1 submits the form, and
 * target must be a ChangePasswordAct.
 */
public final class ChangePasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ChangePasswordClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 1 skips both cases and reaches throw null, which raises a
        // NullPointerException.
        switch (this.kind) {
            case 0:
                ((ChangePasswordAct) this.target).getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                // The new-password field is validated only if the old one passes, because of the
                // short-circuit &&; if either fails the click does nothing more.
                if (((EditTextLayout) ((ChangePasswordAct) this.target).getCachedView(ViewIds.edt_old_password)).validate((ChangePasswordAct) this.target)
                        && ((EditTextLayout) ((ChangePasswordAct) this.target).getCachedView(ViewIds.edt_new_password)).validate((ChangePasswordAct) this.target)) {
                    // Strings are compared by value with null-safe equality; every field read
                    // passes the same "+91" argument to getInputText.
                    if (Intrinsics.areEqual(((EditTextLayout) ((ChangePasswordAct) this.target).getCachedView(ViewIds.edt_new_password)).getInputText("+91"),
                            ((EditTextLayout) ((ChangePasswordAct) this.target).getCachedView(ViewIds.edt_confirm_new_password)).getInputText("+91"))) {
                        ((ChangePasswordAct) this.target).showProgress();
                        ChangePasswordModel changePasswordModel = new ChangePasswordModel();
                        changePasswordModel.setCurrentPassword(((EditTextLayout) ((ChangePasswordAct) this.target).getCachedView(ViewIds.edt_old_password)).getInputText("+91"));
                        changePasswordModel.setPassword(((EditTextLayout) ((ChangePasswordAct) this.target).getCachedView(ViewIds.edt_new_password)).getInputText("+91"));
                        // The confirm value is read from the new-password field, which the check
                        // above already found equal to the confirm field.
                        changePasswordModel.setConfirmPassword(((EditTextLayout) ((ChangePasswordAct) this.target).getCachedView(ViewIds.edt_new_password)).getInputText("+91"));
                        SignUpStepCallback signUpStepCallback = ((ChangePasswordAct) this.target).presenter;
                        // A null presenter raises UninitializedPropertyAccessException, so the
                        // throw null after it is never reached.
                        if (signUpStepCallback == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("confirmPasswordModel");
                            throw null;
                        }
                        RequestManager requestManager = signUpStepCallback.getRequestManager();
                        ProfileModule profileModule = requestManager.getApi().getProfileModule();
                        Call call = profileModule.changePassword(changePasswordModel);
                        // enqueue sends the request asynchronously; the callback receives the
                        // presenter and the value 22.
                        call.enqueue(new ApiCallback<>(signUpStepCallback, 22));
                        // the pending call is tracked under the screen's class name
                        String simpleName = ChangePasswordAct.class.getSimpleName();
                        requestManager.addCall(simpleName, call);
                        return;
                    }
                    ChangePasswordAct changePasswordAct = (ChangePasswordAct) this.target;
                    String string = changePasswordAct.getString(R.string.confirm_password_dont_match);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.confirm_password_dont_match)");
                    changePasswordAct.showErrorSnackbar(string);
                    return;
                }
                return;
        }
        throw null;
    }
}

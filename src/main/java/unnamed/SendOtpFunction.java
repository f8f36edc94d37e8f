/*
 * A Kotlin one-argument lambda that acts on a ConfirmPasswordFragment, held as Object and cast on
 * each call; the id fixed at construction picks the branch. Both branches reject a null argument
 * and return Unit.INSTANCE. The OTP branch reads the fragment's presenter and sign-up request, so
 * it can only succeed once both of those properties have been set.
 */
package unnamed;

import app.signup.password.ConfirmPasswordFragment;
import app.signup.presenter.SignUpStepCallback;

import com.mellaria.api.model.sign_up.request.ReqUserSignUpModel;

public final class SendOtpFunction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    public final int id;
    public final Object fragment;

    public SendOtpFunction(int i, Object obj) {
        // Passes 1 as the arity to the Kotlin Lambda base class.
        super(1);
        this.id = i;
        this.fragment = obj;
    }

    // id 0 requests an OTP for the sign-up phone number, id 1 shows the given error
    @Override // kotlin.jvm.functions.Function1
    public final kotlin.Unit invoke(String obj) {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                // Any other id throws a NullPointerException through throw null.
                throw null;
            }
            String message = (String) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "it");
            ((ConfirmPasswordFragment) this.fragment).dismissProgressDialog();
            ((ConfirmPasswordFragment) this.fragment).showErrorMessage(message);
            return kotlin.Unit.INSTANCE;
        }
        String value = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "it");
        ConfirmPasswordFragment confirmPasswordFragment = (ConfirmPasswordFragment) this.fragment;
        SignUpStepCallback presenter = confirmPasswordFragment.confirmPasswordModel;
        // These late-initialised properties throw UninitializedPropertyAccessException, naming the
        // property, when they have not been set yet.
        if (presenter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("confirmPasswordModel");
            throw null;
        }
        ReqUserSignUpModel signUpRequest = confirmPasswordFragment.reqUserSignUpModel;
        if (signUpRequest == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("reqUserSignUpModel");
            throw null;
        }
        String phone = signUpRequest.getPhone();
        // A sign-up request without a phone number fails here with a NullPointerException before
        // any OTP call.
        kotlin.jvm.internal.Intrinsics.checkNotNull(phone);
        Class javaClass = ((ConfirmPasswordFragment) this.fragment).getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(phone, "phone");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("register", "sendOTPFrom");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        // The lambda's string argument goes in third place, after the phone and the fixed source
        // register, followed by the presenter and the fragment's class.
        presenter.getRequestManager().sendOtp(phone, "register", value, presenter, javaClass);
        return kotlin.Unit.INSTANCE;
    }
}

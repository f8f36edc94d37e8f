package unnamed;

import app.signup.password.ConfirmPasswordFragment;
import app.signup.presenter.SignUpStepCallback;

import com.mellaria.api.model.sign_up.request.ReqUserSignUpModel;

/**
 * A one-argument callback whose id picks the behaviour: 0 sends an OTP for the sign-up phone, 1
 * shows an error message.
 */
public final class SendOtpFunction extends i4.w.b.h implements i4.w.a.l {
    public final int id;
    public final Object fragment;

    public SendOtpFunction(int i, Object obj) {
        super(1);
        this.id = i;
        this.fragment = obj;
    }

    // id 0 requests an OTP for the sign-up phone number, id 1 shows the given error
    @Override // i4.w.a.l
    public final Object invoke(Object obj) {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                // Ids other than 0 and 1 fail at once with a NullPointerException.
                throw null;
            }
            // The argument is the error text; the progress dialog is closed before showing it.
            String message = (String) obj;
            i4.w.b.g.e(message, "it");
            ((ConfirmPasswordFragment) this.fragment).dismissProgressDialog();
            ((ConfirmPasswordFragment) this.fragment).showErrorMessage(message);
            return i4.p.a;
        }
        // The argument is passed to sendOtp as its third value, after the phone and the "register"
        // origin.
        String value = (String) obj;
        i4.w.b.g.e(value, "it");
        ConfirmPasswordFragment confirmPasswordFragment = (ConfirmPasswordFragment) this.fragment;
        SignUpStepCallback presenter = confirmPasswordFragment.presenter;
        // The presenter and the sign-up request must be set before this runs; if either is
        // missing, the call fails before anything is sent.
        if (presenter == null) {
            i4.w.b.g.l("confirmPasswordModel");
            throw null;
        }
        ReqUserSignUpModel signUpRequest = confirmPasswordFragment.signUpRequest;
        if (signUpRequest == null) {
            i4.w.b.g.l("reqUserSignUpModel");
            throw null;
        }
        String phone = signUpRequest.getPhone();
        // The phone number must be non-null.
        i4.w.b.g.c(phone);
        Class javaClass = ((ConfirmPasswordFragment) this.fragment).getClass();
        i4.w.b.g.e(phone, "phone");
        i4.w.b.g.e("register", "sendOTPFrom");
        i4.w.b.g.e(javaClass, "javaClass");
        presenter.getOtpSender().sendOtp(phone, "register", value, presenter, javaClass);
        return i4.p.a;
    }
}

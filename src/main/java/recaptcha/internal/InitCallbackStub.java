/*
 * Binder stub that reads incoming init callback transactions and passes the result of code 2 to
 * onInitResult. It returns false for any other code, so the base stub can handle it.
 */
package recaptcha.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import recaptcha.RecaptchaHandle;

public abstract class InitCallbackStub extends BinderStub implements InitCallback {

    public InitCallbackStub() {
        super("com.google.android.gms.recaptcha.internal.IInitCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code == 1) {
            // Parcel values are read in the order they were written: status first, then the
            // payload.
            Status status = ParcelHelper.createParcelable(in, Status.CREATOR);
            RecaptchaHandle model = ParcelHelper.createParcelable(in, RecaptchaHandle.CREATOR);
            throw new UnsupportedOperationException();
        } else if (code == 2) {
            Status status = ParcelHelper.createParcelable(in, Status.CREATOR);
            InitResult res = ParcelHelper.createParcelable(in, InitResult.CREATOR);
            // The call is reported as handled only after the callback returns without throwing.
            onInitResult(status, res);
            return true;
        }
        return false;
    }
}

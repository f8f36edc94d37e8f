/*
 * Receiving side of the callback binder, registered under its interface descriptor string, that
 * decodes incoming transactions. Code 2 is turned into an onResult call; code 1 is read but
 * refused; any other code returns false so the base binder can handle it.
 */
package recaptcha.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import recaptcha.RecaptchaResultData;

public abstract class ExecuteCallbackStub
		extends BinderStub implements ExecuteCallback
{
	public ExecuteCallbackStub()
	{
		super("com.google.android.gms.recaptcha.internal.IExecuteCallback");
	}

	@Override
	public final boolean dispatchTransaction(int constant, Parcel data, Parcel reply, int loopNum) throws RemoteException
	{
		Status status;
		if (constant != 1)
		{
			if (constant != 2)
			{
				return false;
			}
			// The status is read before the response because parcel fields must be consumed in the
			// order the sender wrote them.
			status = ParcelReader.readTyped(data, Status.CREATOR);
			onResult(status, ParcelReader.readTyped(data, ExecuteResponse.CREATOR));

			return true;
		}
		status = ParcelReader.readTyped(data, Status.CREATOR);
		// The payload is still read off the parcel before the call is refused.
		ParcelReader.readTyped(data, RecaptchaResultData.CREATOR);
		throw new UnsupportedOperationException();
	}
}

/*
 * Binder interface through which a remote side reports a Status together with an ExecuteResponse.
 */
package recaptcha.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public
interface ExecuteCallback
		extends IInterface
{
	void onResult(Status status, ExecuteResponse response)
			throws RemoteException;
}

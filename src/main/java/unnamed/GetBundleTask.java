/*
 * Performs one call on a bound IBundleService: it forwards the stored names and argument bundle to
 * sendBundle, together with the caller's package name, and returns the reply bundle ready for
 * reading.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import app.service.core.remote.error.ServiceException;

public class GetBundleTask extends ServiceTask {
    public final Bundle args;
    public final String[] names;

    GetBundleTask(ServiceClient client, String[] strArr, Bundle bundle) {
        super();
        this.names = strArr;
        this.args = bundle;
    }

    @Override
    public Object execute(Context context, IBundleService iBundleService) throws ServiceException, RemoteException {
        Bundle sendBundle = iBundleService.sendBundle(this.args, context.getPackageName(), this.names);
        // Sets the app's class loader so that Parcelable values in the reply can be unpacked; a
        // null reply is returned as it is.
        if (sendBundle != null) {
            sendBundle.setClassLoader(context.getClassLoader());
        }
        return sendBundle;
    }
}

/*
 * Defines a Binder interface with three calls, each taking a Bundle plus a string and returning a
 * Bundle. Stub.asInterface gives callers either the object found in the same process or a Proxy.
 * The Proxy marshals each call into a Parcel and sends it over the binder as a blocking
 * transaction, using code 1 for sendBundle, 2 for fetchBundle and 3 for getBundle. Every call
 * writes the descriptor token "k" first and sends each Bundle, in either direction, behind a 1/0
 * presence flag so that null survives the round trip.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBundleService extends IInterface {
    Bundle fetchBundle(Bundle bundle, String str, String[] strArr) throws RemoteException;

    Bundle getBundle(Bundle bundle, String str) throws RemoteException;

    Bundle sendBundle(Bundle bundle, String str, String[] strArr) throws RemoteException;

    public static abstract class Stub extends Binder implements IBundleService {
        /**
         * A null binder yields null, and a same-process implementation is returned directly so no
         * parcel is used. Anything else is wrapped in a Proxy.
         */
        public static IBundleService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This descriptor must match the token the Proxy writes, or the local lookup fails.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("k");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IBundleService)) {
                return new Proxy(iBinder);
            }
            return (IBundleService) queryLocalInterface;
        }

        public static class Proxy implements IBundleService {
            /**
             * The binder that every Proxy call sends its transaction through.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Bundle sendBundle(Bundle bundle, String str, String[] strArr) throws RemoteException {
                // Both parcels come from the shared pool, and the finally block recycles them even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("k");
                    // The 1/0 flag ahead of the bundle lets the receiving side read back a null
                    // argument as null.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(str);
                    data.writeStringArray(strArr);
                    // Flags 0 make this a two-way call that blocks until the remote side replies.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result is read.
                    reply.readException();
                    // The reply mirrors the argument encoding: a 0 flag gives null, and otherwise
                    // a Bundle follows.
                    return reply.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle fetchBundle(Bundle bundle, String str, String[] strArr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("k");
                    // The bundle argument is sent behind the same presence flag as sendBundle.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(str);
                    data.writeStringArray(strArr);
                    // Same layout as sendBundle, but sent under transaction code 2.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getBundle(Bundle bundle, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("k");
                    // The bundle argument is sent behind the same presence flag as sendBundle.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(str);
                    // This call carries no string array and uses transaction code 3.
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? (Bundle) Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

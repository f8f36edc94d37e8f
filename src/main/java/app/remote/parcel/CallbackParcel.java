package app.remote.parcel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class CallbackParcel implements Parcelable {
    /**
     * Parcel uses this on the receiving side, and the result goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<CallbackParcel> CREATOR = new Parcelable.Creator() {

        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public Object createFromParcel(Parcel source) {
            return new CallbackParcel(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public Object[] newArray(int size) {
            return new CallbackParcel[size];
        }
    };

    /**
     * True only for instances built in this process from a Handler.
     */
    public final boolean local;
    public final Handler handler;
    public RemoteCallback binder;

    /**
     * With a null handler, results run on the binder thread.
     */
    public CallbackParcel(Handler handler) {
        this.local = true;
        this.handler = handler;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The stub is created once under the lock. Every write then sends the same binder, so all
        // receivers call back into this one object.
        synchronized (this) {
            if (binder == null) {
                binder = new CallbackStub();
            }
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    // Instantiated after crossing process boundary
    public CallbackParcel(Parcel in) {
        local = false;
        handler = null;
        // The receiving side holds only a proxy. Results go back across the process boundary.
        binder = RemoteCallback.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * Override this to receive results. By default they are dropped.
     */
    public void onResult(int resultCode, Bundle resultData) {
        // No-op by default
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public class CallbackStub extends RemoteCallback.Stub {
        /**
         * Send a result back to the caller.
         *
         * @param resultCode The result code to propagate back to
         *                   the originating caller.
         * @param resultData The data to propagate back to the
         *                   originating caller.
         */
        @Override
        public void onResult(int resultCode, Bundle resultData) {
            // With a handler, the result runs on that handler's thread. Otherwise it runs on the
            // incoming binder thread.
            if (handler != null)
                handler.post(new ResultTask(resultCode, resultData));
            else
                CallbackParcel.this.onResult(resultCode, resultData);
        }
    }

    /**
     * Runnable to run in the originating app's handler thread
     */
    public class ResultTask implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public ResultTask(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            CallbackParcel.this.onResult(resultCode, resultData);
        }
    }
}

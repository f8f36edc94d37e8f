/*
 * A remote call that forwards a user property to the client's service. The constructor captures
 * the arguments, and run passes them to setUserProperty, with name wrapped in a WrappedObject and
 * the inherited requestTime appended.
 */
package app.measurement.config;

import android.os.RemoteException;

import k.i.b.e.e.WrappedObject;

public final class SetUserPropertyTask extends MeasurementClient.RemoteCall {
    public final Object name;
    public final boolean origin;
    public final String status;
    public final String timestamp;
    public final MeasurementClient value;

    public SetUserPropertyTask(MeasurementClient client, String timestamp, String status, Object name, boolean origin) {
        // A qualified super call: RemoteCall is an inner class of MeasurementClient, so client
        // becomes its enclosing instance.
        client.super(true);
        this.value = client;
        this.timestamp = timestamp;
        this.status = status;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final void run() throws RemoteException {
        this.value.service.setUserProperty(this.timestamp, this.status, new WrappedObject<>(this.name), this.origin, this.requestTime);
    }
}

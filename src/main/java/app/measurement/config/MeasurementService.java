/*
 * A remote binder interface type that declares no methods of its own.
 */
package app.measurement.config;

import android.os.IInterface;

public interface MeasurementService extends IInterface {
}

/*
 * Marker Binder interface adding no methods to IInterface.
 */
package app.remote.api;

import android.os.IInterface;

public interface ResultServiceInterface extends IInterface {}

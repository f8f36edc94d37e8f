/*
 * Exposes a string key, which BaseRequestWrapper passes to its RequestContext to choose the
 * listeners that get callbacks.
 */
package app.auth.request.contract;

public interface Keyed {
    String getKey();
}

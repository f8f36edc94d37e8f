/*
 * Holds the sandbox flag that request subclasses set on construction.
 */
package app.auth;

public abstract class BaseRequest {

    public boolean sandbox;

}

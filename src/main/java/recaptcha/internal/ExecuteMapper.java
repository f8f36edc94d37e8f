/*
 * Maps an execute response to its token string and logs one execute event for the handle's site
 * key and client package along with the action tag.
 */
package recaptcha.internal;

import recaptcha.RecaptchaHandle;

public final class ExecuteMapper implements Mapper {

    public final RecaptchaOperations store;

    public final RecaptchaHandle handle;
    public final String tag;

    public ExecuteMapper(RecaptchaOperations store, RecaptchaHandle handle, String action) {
        super();
        this.store = store;
        this.handle = handle;
        this.tag = action;
    }

    @Override
    public final Object apply(Object o) {
        // Any input that is not an ExecuteResponse fails here with ClassCastException, before
        // anything is logged.
        ExecuteResponse input = (ExecuteResponse) o;
        store.eventLogger.logEvent(handle.siteKey, handle.clientPackageName, tag, "RecaptchaOPExecute");
        return input.token;
    }
}

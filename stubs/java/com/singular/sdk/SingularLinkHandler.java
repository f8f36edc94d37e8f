// Stand-in for the Singular attribution SDK (com.singular.sdk): not served; the deep-link callback type.
package com.singular.sdk;

public interface SingularLinkHandler {
    void onResolved(SingularLinkParams params);
}

/*
 * Receives either of two result types, each through its own method.
 */
package unnamed;

import app.sdk.core.result.SecondResult;
import app.sdk.result.FirstResult;

public interface ResultCallback {
    void onFirstResult(FirstResult result);

    void onSecondResult(SecondResult result);
}

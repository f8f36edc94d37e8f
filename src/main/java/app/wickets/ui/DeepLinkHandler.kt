/*
 * Single shared handler for Singular link resolution that takes no action on any resolved result.
 */
package app.wickets.ui

import com.singular.sdk.SingularLinkHandler
import com.singular.sdk.SingularLinkParams

object DeepLinkHandler : SingularLinkHandler {

    // Resolved links are ignored.
    override fun onResolved(params: SingularLinkParams?) {
    }
}

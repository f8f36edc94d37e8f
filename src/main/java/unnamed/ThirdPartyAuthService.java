/*
 * Logs a creation message when constructed and declares no other members.
 */
package unnamed;

public class ThirdPartyAuthService extends BaseService<IBundleService> {

    public static final String TAG = ThirdPartyAuthService.class.getName();

    public ThirdPartyAuthService() {
        AuthLogger.info(TAG, "ThirdPartyAuthorizationServiceInterface created");
    }
}

/*
 * Picks the RecaptchaClient implementation for an activity from whether Google Play services is
 * usable. The first call checks availability against the minimum APK version 18223000 and stores
 * the outcome in the static clientState. Later calls reuse it without checking again. When
 * services are missing, invalid or disabled, a RecaptchaClientImpl is built with activity-bound
 * helpers, two listeners over the shared RecaptchaClientImpl.environment and a process-wide
 * SecurityComponents. Otherwise a WithdrawCoroutine is returned.
 */
package recaptcha;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.concurrent.ExecutorService;

import recaptcha.internal.ActivityConnector;
import recaptcha.internal.ActivityEnvironmentListener;
import recaptcha.internal.ActivityInfoProvider;
import recaptcha.internal.ClientEnvironment;
import recaptcha.internal.CryptoProvider;
import recaptcha.internal.EnvironmentListener;
import recaptcha.internal.PassProvider;
import recaptcha.internal.RecaptchaClientImpl;
import recaptcha.internal.RecaptchaExecutors;
import recaptcha.internal.RequestFactory;
import recaptcha.internal.SecurityComponents;
import recaptcha.internal.WithdrawCoroutine;

public final class RecaptchaClientProvider {

    // 1 until checked; then 3 if Play services are missing, disabled or invalid, else 2
    public static int clientState = 1;
    /**
     * Static availability checker used for the one-time check in getClient.
     */
    public static GoogleApiAvailabilityLight apiAvailability = GoogleApiAvailabilityLight.getInstance();

    @RecentlyNonNull
    public static RecaptchaClient getClient(@RecentlyNonNull Activity activity) {
        ExecutorService executorService = RecaptchaExecutors.executor;
        if (clientState == 0) {
            throw null;
        }
        // The check runs only while the state is 1, and the static result lasts for the process,
        // so later changes in Play services availability are not seen.
        if (clientState == 1) {
            int isGooglePlayServicesAvailable = apiAvailability.isGooglePlayServicesAvailable(activity, 18223000);
            // Any other result, including success or an update-required code, sets state 2 and
            // leads to the WithdrawCoroutine branch.
            if (isGooglePlayServicesAvailable != ConnectionResult.SERVICE_MISSING &&
                    isGooglePlayServicesAvailable != ConnectionResult.SERVICE_INVALID &&
                    isGooglePlayServicesAvailable != ConnectionResult.SERVICE_DISABLED) {
                clientState = 2;
            } else {
                clientState = 3;
            }
        }
        if (clientState == 0) {
            throw null;
        }
        boolean servicesUnavailable = false;
        if (clientState == 3) {
            servicesUnavailable = true;
        }
        if (servicesUnavailable) {
            Object sharedEnvironment = RecaptchaClientImpl.environment;
            // Each client gets its own connector, info provider, request factory and listeners,
            // all bound to this activity.
            ActivityConnector connector = new ActivityConnector(activity);
            ActivityInfoProvider infoProvider = new ActivityInfoProvider(activity);
            RequestFactory requestFactory = new RequestFactory();
            ClientEnvironment listenerEnvironment = RecaptchaClientImpl.environment;
            EnvironmentListener environmentListener = new EnvironmentListener(listenerEnvironment);
            ClientEnvironment activityEnvironment = RecaptchaClientImpl.environment;
            ActivityEnvironmentListener activityListener = new ActivityEnvironmentListener(activity, activityEnvironment);
            // Created by the first call that reaches this branch, then reused by every later
            // client built here.
            if (SecurityComponents.instance == null) {
                PassProvider pass = new PassProvider();
                CryptoProvider crpt = new CryptoProvider();
                SecurityComponents.instance = new SecurityComponents(pass, crpt);
            }
            SecurityComponents securityComponents = SecurityComponents.instance;
            return new RecaptchaClientImpl(activity, connector, infoProvider, requestFactory, environmentListener, activityListener, securityComponents);
        } else {
            // With state 2 the returned client is bound only to the activity.
            return new WithdrawCoroutine(activity);
        }
    }
}

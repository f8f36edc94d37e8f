/*
 * Names the Play services features behind the reCAPTCHA calls, each with its own version number,
 * and gathers all four in allFeatures.
 */
package recaptcha;

import com.google.android.gms.common.Feature;

public final class RecaptchaFeatures {

    public static final Feature verifyFeature = new Feature("verify_with_recaptcha_v2_internal", 1L);
    public static final Feature initFeature = new Feature("init", 3L);
    public static final Feature executeFeature = new Feature("execute", 5L);
    public static final Feature closeFeature = new Feature("close", 2L);
    public static final Feature[] allFeatures = {verifyFeature, initFeature, executeFeature, closeFeature};
}

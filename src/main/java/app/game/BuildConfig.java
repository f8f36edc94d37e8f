package app.game;

/**
 * Build settings of this app. Feature flags are on where the app has the screen for the feature.
 * The fields are plain (not final) so a variant setting, such as IS_BANGLA_APP, can be set before
 * a screen reads it.
 */
public class BuildConfig {
    public static boolean DEBUG = false;

    // distribution variants
    public static boolean IS_BANGLA_APP = false;
    public static boolean IS_PLAYSTORE_BUILD = false;
    public static boolean IS_APTOIDE_BUILD = false;
    public static boolean FREE_VERSION = false;

    // sign-in and sign-up
    public static boolean HAS_FEATURE_LOCALIZATION = true;
    public static boolean HAS_FEATURE_GOOGLE_LOGIN = true;
    public static boolean HAS_FEATURE_FACEBOOK_LOGIN = true;
    public static boolean HAS_FEATURE_MOBILE_OTP_VERIFICATION = true;
    public static boolean HAS_FEATURE_TERMS_N_POLICY = true;
    public static boolean HAS_FEATURE_IS_EMAIL_OPTIONAL = false;

    // contests and leaderboards
    public static boolean HAS_FEATURE_LEADERBOARD_TAB = true;
    public static boolean HAS_FEATURE_PRIVATE_CONTEST = true;
    public static boolean PRIVATE_CONTEST_HIDDEN = false;
    public static boolean HAS_FEATURE_100BALLS_POINT_SYSTEM = true;
    public static boolean hideBanners = false;
    public static boolean HAS_FEATURE_RUMMY_AD = false;

    // wallet and KYC
    public static boolean depositEnabled = true;
    public static boolean HAS_FEATURE_DEPOSIT = true;
    public static boolean HAS_FEATURE_WITHDRAWAL = true;
    public static Boolean HAS_FEATURE_CRYPTO = true;
    public static Boolean HAS_FEATURE_CRYPTO_WITHDRAWAL = true;
    public static boolean HAS_FEATURE_SURJO_PAY = true;
    public static boolean HAS_FEATURE_TRANSACTION_FILTER = true;
    public static boolean HAS_FEATURE_KYC_PAN = true;
    public static boolean HAS_FEATURE_KYC_AADHAR = true;
    public static boolean HAS_FEATURE_KYC_BANGLA_NID = true;
}

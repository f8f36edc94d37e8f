/*
 * Reports whether install-referrer logging is enabled by reading a boolean ConfigFlag. The flag is
 * built from a fixed key with true, under the URI that PhenotypeUris builds for the measurement
 * package.
 */
package app.measurement.config;

public final class ReferrerFlag implements ReferrerLoggingSetting {
    public static final ConfigFlag<Boolean> referrerLoggingFlag = ConfigFlag.ofBoolean(new FlagFactory(PhenotypeUris.getFlagUri("com.google.android.gms.measurement")), "measurement.referrer.enable_logging_install_referrer_cmp_from_apk", true);

    @Override
    public final boolean isLoggingEnabled() {
        return referrerLoggingFlag.get().booleanValue();
    }
}

/*
 * Holds a shared singleton that supplies a FeatureFlag through a wrapped FeatureFlagProvider.
 * isFlagEnabled reads the singleton's current flag and returns its enabled state.
 */
package app.measurement.config;

import k.i.b.b.j.x.Utils;

public final class ConfigHolder implements ValueSupplier {
    public static ConfigHolder instance = new ConfigHolder();
    public final ValueSupplier<FeatureFlag> delegate = Utils.wrapSupplier(new SupplierWrapper(new FeatureFlagProvider()));

    public static boolean isFlagEnabled() {
        return ((FeatureFlag) instance.get()).isEnabled();
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}

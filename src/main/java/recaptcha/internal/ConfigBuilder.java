package recaptcha.internal;

/**
 * Builder for {@link ConfigMessage}.
 */
public final class ConfigBuilder extends GeneratedBuilder<ConfigMessage, ConfigBuilder> implements ProtoMessageOrBuilder {

    // Construct from the default ConfigMessage instance.
    public ConfigBuilder() {
        super(ConfigMessage.DEFAULT_INSTANCE);
    }

    public ConfigBuilder(ConfigMessageAccess access) {
        super(ConfigMessage.DEFAULT_INSTANCE);
    }
}

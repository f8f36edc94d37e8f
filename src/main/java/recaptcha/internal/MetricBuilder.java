/*
 * Builder for metric messages, with setters for a timestamp and a level.
 */
package recaptcha.internal;

/**
 * Builder for {@link MetricMessage}.
 */
public final class MetricBuilder extends GeneratedBuilder<MetricMessage, MetricBuilder> implements ProtoMessageOrBuilder {

    public MetricBuilder() {
        super(MetricMessage.DEFAULT_INSTANCE);
    }

    public final MetricBuilder setTimestamp(long j) {
        // After a build, copyOnWrite is called and the flag cleared before the field is set. Later
        // setters then skip the copy until the next build.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ((MetricMessage) this.instance).timestamp = j;
        return this;
    }

    public final MetricBuilder setLevel(int i) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ((MetricMessage) this.instance).level = i;
        return this;
    }

    public MetricBuilder(MetricMessageAccess builder) {
        // The access argument is ignored. The builder starts from the default message exactly as
        // the no-argument constructor does.
        this();
    }
}

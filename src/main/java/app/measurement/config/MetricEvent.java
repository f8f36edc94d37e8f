/*
 * Defines a message type for a metric event, with a label, timestamp, duration, status and a
 * repeated list of MetricItem, plus its Builder. The static helpers write straight into a given
 * instance. Builder methods copy on write when needed and then call those helpers on their own
 * instance. Whether label, timestamp and duration are present is tracked in bitField0. dispatch
 * answers runtime requests for a new instance, a builder, schema info, the default instance or the
 * parser.
 */
package app.measurement.config;

import java.util.Collections;
import java.util.List;

public final class MetricEvent extends LiteMessage<MetricEvent, MetricEvent.Builder> implements MessageLike {
    public static final MetricEvent DEFAULT_INSTANCE = new MetricEvent();
    public static volatile MessageParser<MetricEvent> PARSER;
    /**
     * Presence bits: 1 for label, 2 for timestamp and 4 for duration. For example, after setLabel
     * and setDuration it holds 5.
     */
    public int bitField0;
    public long duration;
    public String label = "";
    /**
     * Starts as the shared EMPTY list, which ensureItemsMutable swaps for a copy before the first
     * write.
     */
    public MessageList<MetricItem> items = (MessageList<MetricItem>) (MessageList) ArrayMessageList.EMPTY;
    public int status;
    public long timestamp;

    static {
        // Registers the default instance in the shared defaultInstances map, keyed by class.
        LiteMessage.defaultInstances.put(MetricEvent.class, DEFAULT_INSTANCE);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Points back at the shared empty list instead of clearing the current list in place, so the
     * old list object is not modified.
     */
    public static void clearItems(MetricEvent event) {
        event.items = (MessageList<MetricItem>) (MessageList) ArrayMessageList.EMPTY;
    }

    public static void removeItem(MetricEvent event, int i) {
        event.ensureItemsMutable();
        event.items.remove(i);
    }

    public static void setItem(MetricEvent event, int i, MetricItem item) {
        // getClass throws NullPointerException for a null item before the list is touched.
        item.getClass();
        event.ensureItemsMutable();
        event.items.set(i, item);
    }

    public static void addItem(MetricEvent event, MetricItem item) {
        item.getClass();
        event.ensureItemsMutable();
        event.items.add(item);
    }

    /**
     * Makes the list modifiable first, then hands the iterable and the list to
     * MessageSupport.addAll.
     */
    public static void addAllItems(MetricEvent event, Iterable iterable) {
        event.ensureItemsMutable();
        MessageSupport.addAll(iterable, event.items);
    }

    public static void setLabel(MetricEvent event, String label) {
        // Same null check as for items; bit 1 then records that a label was set.
        label.getClass();
        event.bitField0 |= 1;
        event.label = label;
    }

    // Replaces a shared immutable list with a private modifiable copy before writing.
    public final void ensureItemsMutable() {
        MessageList<MetricItem> current = this.items;
        if (!current.isModifiable()) {
            this.items = LiteMessage.mutableCopy(current);
        }
    }

    public final List<MetricItem> getItemsList() {
        return this.items;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean hasTimestamp() {
        // Bit 2 is set only by Builder.setTimestamp, so a timestamp that was explicitly set to
        // zero still counts as present.
        return (this.bitField0 & 2) != 0;
    }

    /**
     * Writes go to this.instance. If isBuilt is set, copyOnWrite runs and the flag is cleared
     * first, so only the first write after a build pays for the copy.
     */
    public static final class Builder extends LiteMessage.BaseBuilder<MetricEvent, Builder> implements MessageLike {
        public Builder() {
            super(MetricEvent.DEFAULT_INSTANCE);
        }

        public Builder(DispatchIndex index) {
            this();
        }

        public final Builder setItem(int i, MetricItem item) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            MetricEvent.setItem(this.instance, i, item);
            return this;
        }

        public final Builder setTimestamp(long j) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            MetricEvent event = this.instance;
            event.bitField0 |= 2;
            event.timestamp = j;
            return this;
        }

        public final Builder addItem(MetricItem.Builder builder) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            MetricEvent.addItem(this.instance, (MetricItem) ((LiteMessage) builder.build()));
            return this;
        }

        public final List<MetricItem> getItemsList() {
            // Collections.unmodifiableList gives a view, not a copy. The view keeps pointing at
            // the old list if copyOnWrite or ensureItemsMutable later replace the field.
            return Collections.unmodifiableList(((MetricEvent) this.instance).items);
        }

        public final Builder removeItem(int i) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            MetricEvent.removeItem(this.instance, i);
            return this;
        }

        public final Builder setDuration(long j) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            MetricEvent event = this.instance;
            event.bitField0 |= 4;
            event.duration = j;
            return this;
        }

        public final MetricItem getItem(int i) {
            return ((MetricEvent) this.instance).items.get(i);
        }

        public final String getLabel() {
            return ((MetricEvent) this.instance).label;
        }

        public final int getItemsCount() {
            return ((MetricEvent) this.instance).items.size();
        }

        public final Builder setLabel(String str) {
            if (this.isBuilt) {
                copyOnWrite();
                this.isBuilt = false;
            }
            MetricEvent.setLabel(this.instance, str);
            return this;
        }

        public final long getTimestamp() {
            return ((MetricEvent) this.instance).timestamp;
        }

        public final long getDuration() {
            return ((MetricEvent) this.instance).duration;
        }
    }

    @Override
    public final Object dispatch(int i, Object obj, Object obj2) {
        // The code i is one-based and is mapped through DispatchIndex.cases. For example, a code
        // that maps to 5 returns the lazily created parser.
        switch (DispatchIndex.cases[i - 1]) {
            case 1:
                return new MetricEvent();
            case 2:
                return new Builder(null);
            case 3:
                // Builds schema info from the default instance and a field table that includes
                // MetricItem.class.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", MetricItem.class, "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser<MetricEvent> parser = PARSER;
                // Double-checked locking on a volatile field: racing threads create one parser,
                // and every thread sees the one that was stored.
                if (parser == null) {
                    synchronized (MetricEvent.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}

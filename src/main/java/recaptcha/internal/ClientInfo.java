/*
 * Generated message type with an int and two string fields. Its dispatch method serves each
 * generic operation, selected by number: creating instances or builders, returning the shared
 * default instance, or lazily building a parser.
 */
package recaptcha.internal;

/**
 * Message holding a version number and two strings.
 */
public final class ClientInfo extends GeneratedMessage<ClientInfo, ClientInfoBuilder>
        implements ProtoMessageOrBuilder {
    /**
     * Both string fields start non-null, so readers need no null check.
     */
    public ClientInfo() {
        name = "";
        label = "";
    }

    public int version;
    public String name;
    public String label;

    @Override
    public final Object dispatch(int i, Object first, Object second) {
        // The selector is shifted down by one, so a selector of 1 hits case 0. A selector of 2
        // falls to the default branch and yields null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ""};
                ClientInfo defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new ClientInfo();
            case 4:
                return new ClientInfoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ClientInfo> parser = PARSER;
                // Double-checked locking: the volatile PARSER field lets threads skip the lock
                // once it is set, and the second read inside the lock keeps two threads from each
                // creating one.
                if (parser == null) {
                    synchronized (ClientInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                return null;
        }
    }

    public static final ClientInfo DEFAULT_INSTANCE;

    public static volatile Parser<ClientInfo> PARSER;

    static {
        ClientInfo domainInfo = new ClientInfo();
        DEFAULT_INSTANCE = domainInfo;
        // Registers the default instance by class so generic code can find it without loading this
        // type's members.
        GeneratedMessage.defaultInstanceMap.put(ClientInfo.class, domainInfo);
    }
}

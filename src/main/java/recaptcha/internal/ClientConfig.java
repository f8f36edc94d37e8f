/*
 * Message type with a header, version, enabled flag, repeated items and token bytes that answers
 * the generic message runtime through dispatch. One default instance is registered in
 * LiteMessage.DEFAULT_INSTANCES when the class loads, and the parser is built once, on first
 * request.
 */
package recaptcha.internal;

public final class ClientConfig extends LiteMessage<ClientConfig, ClientConfigBuilder> implements MessageView
{
	public static final ClientConfig DEFAULT_INSTANCE = new ClientConfig();

	static
	{
		LiteMessage.DEFAULT_INSTANCES.put(ClientConfig.class, DEFAULT_INSTANCE);
	}

	public ConfigHeader header;

	public int version;

	public boolean enabled;

	public ProtoList<ClientInfo> items;

	public ProtoList<ImmutableBytes> tokens;

	public int bitField;

	public static volatile MessageParser<ClientConfig> parser;

	@Override
	public final Object dispatch(int constant, Object p1, Object p2)
	{
		// The case is the request constant minus one: constant 1 yields byte 1, 3 the field
		// schema, 4 a new instance, 5 a builder, 6 the default instance and 7 the parser; any
		// other constant yields null.
		switch (constant - 1)
		{
			case 0:
				return (byte) 1;
			case 2:
				Object[] fieldDesc = {"", "", "", ClientInfo.class, "", "", "", ClientConfigVerifier.INSTANCE};
				ClientConfig defaultInstance = ClientConfig.DEFAULT_INSTANCE;
				return new MessageInfo(defaultInstance, "", fieldDesc);
			case 3:
				return new ClientConfig();
			case 4:
				return new ClientConfigBuilder();
			case 5:
				return ClientConfig.DEFAULT_INSTANCE;
			case 6:
				MessageParser<ClientConfig> parser = ClientConfig.parser;
				if (parser == null)
				{
					// Double-checked locking on the volatile field ensures concurrent callers end
					// up sharing one parser.
					synchronized (ClientConfig.class)
					{
						parser = ClientConfig.parser;
						if (parser == null)
						{
							parser = new DefaultMessageParser(ClientConfig.DEFAULT_INSTANCE);
							ClientConfig.parser = parser;
						}
					}
				}
				return parser;
			default:
				return null;
		}
	}

	public ClientConfig()
	{
		ProtoList disposableList;
		// Both repeated fields start as the shared empty list, so unset lists read as empty rather
		// than null, and version starts at 2.
		disposableList = SimpleProtoList.EMPTY;
		this.items = (ProtoList<ClientInfo>) disposableList;
		this.version = 2;
		this.tokens = disposableList;
	}
}

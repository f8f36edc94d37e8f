/*
 * Message type holding a site string, an anchor, repeated keys, a name, flags, an int list, a
 * filter config and extra data, served to the generic message runtime through dispatch. Its
 * default instance is registered at class load, the parser is built once on first request, and
 * converter maps stored integers to RequestOption values.
 */
package recaptcha.internal;

public final class RequestConfig extends LiteMessage<RequestConfig, RequestConfigMessageBuilder> implements MessageView
{
	public static final RequestConfig DEFAULT_INSTANCE = new RequestConfig();

	static
	{
		LiteMessage.DEFAULT_INSTANCES.put(RequestConfig.class, DEFAULT_INSTANCE);
	}

	public String site;

	public Anchor anchor;

	public ProtoList<String> keys;

	public String name;

	public int flags;

	public IntListView values;

	public FilterConfig mode;

	public ExtraInfo extra;

	public static final ValueConverter<Integer, RequestOption> converter = new RequestFlagConverter();

	public static volatile MessageParser<RequestConfig> PARSER;

	@Override
	public final Object dispatch(int constant, Object p1, Object p2)
	{
		// Uses the same scheme as ClientConfig: the request constant minus one picks the case, and
		// any unrecognised constant yields null.
		switch (constant - 1)
		{
			case 0:
				return (byte) 1;
			case 2:
				Object[] fieldDesc = {"", "", "", "", "", "", "", ""};
				RequestConfig defaultInstance = RequestConfig.DEFAULT_INSTANCE;
				return new MessageInfo(defaultInstance, "", fieldDesc);
			case 3:
				return new RequestConfig();
			case 4:
				return new RequestConfigMessageBuilder();
			case 5:
				return RequestConfig.DEFAULT_INSTANCE;
			case 6:
				MessageParser<RequestConfig> parser = RequestConfig.PARSER;
				if (parser == null)
				{
					// Double-checked locking on the volatile field ensures concurrent callers
					// share one parser.
					synchronized (RequestConfig.class)
					{
						parser = RequestConfig.PARSER;
						if (parser == null)
						{
							parser = new DefaultMessageParser(RequestConfig.DEFAULT_INSTANCE);
							RequestConfig.PARSER = parser;
						}
					}
				}
				return parser;
			default:
				return null;
		}
	}

	public RequestConfig()
	{
		// Repeated fields start as shared empty lists and strings as empty, so unset fields read
		// as empty rather than null.
		this.keys = (ProtoList<String>) (ProtoList) SimpleProtoList.EMPTY;
		this.values = SimpleIntList.EMPTY;
		this.name = "";
		this.site = "";
	}
}

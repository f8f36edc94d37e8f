/*
 * Builder whose message type, going by its generic parameters and its seed instance, is
 * ClientInfo.
 */
package recaptcha.internal;

public final class RequestConfigBuilder extends LiteBuilder<ClientInfo, RequestConfigBuilder>
		implements MessageView
{
	public RequestConfigBuilder()
	{
		super(ClientInfo.DEFAULT_INSTANCE);
	}
}

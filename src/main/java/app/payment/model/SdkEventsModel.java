/*
 * After the base init, stamps currentSdkTime with the current milliseconds and starts events as an
 * empty array.
 */
package app.payment.model;

import org.json.JSONArray;

import app.payment.core.SessionContext;
import app.payment.core.SessionContext.SettingsMap;

public class SdkEventsModel extends ApiModel
{

	@Override
	public void init(SessionContext ctx, SettingsMap settings)
	{
		super.init(ctx, settings);

		putValue("currentSdkTime", System.currentTimeMillis());
		putValue("events", new JSONArray());
	}
}

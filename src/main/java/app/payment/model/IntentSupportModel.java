/*
 * After the base init, sets data to a new empty object and eventTime to the current milliseconds.
 */
package app.payment.model;

import org.json.JSONObject;

import app.payment.core.SessionContext;
import app.payment.core.SessionContext.SettingsMap;

public class IntentSupportModel extends ApiModel
{
	@Override
	public void init(SessionContext ctx, SettingsMap settings)
	{
		super.init(ctx, settings);

		putValue("data", new JSONObject());
		putValue("eventTime", System.currentTimeMillis());

		String intentSupported = String.valueOf(true);
		// Reads data back and stores intentSupported in it as the string "true", not as a boolean.
		putField((JSONObject)getValue("data"), context, "intentSupported", intentSupported);
	}
}

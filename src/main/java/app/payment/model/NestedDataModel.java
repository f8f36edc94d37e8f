/*
 * init clears data to null after the base init; putDataFrom stores another model's json under
 * data.
 */
package app.payment.model;

import app.payment.core.SessionContext;
import app.payment.core.SessionContext.SettingsMap;

public class NestedDataModel<T extends ApiModel> extends ApiModel
{
	public void putDataFrom(T t)
	{
		putValue("data", t.json);
	}

	@Override
	public void init(SessionContext ctx, SettingsMap settings)
	{
		super.init(ctx, settings);
		putValue("data", null);
	}
}

/*
 * Returns the packageName entry cast to String; any other stored type fails the cast.
 */
package app.payment.model;

public class AppInfo extends ApiModel
{
	public String getPackageName()
	{
		return (String) getValue("packageName");
	}
}

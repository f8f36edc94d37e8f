/*
 * The kinds of network connection; each constant's value string is identical to its name.
 */
package app.payment.model;

public enum NetworkType
{
	WIFI("WIFI"),
	MOBILE_DATA("MOBILE_DATA"),
	MOBILE_DATA_2G("MOBILE_DATA_2G"),
	MOBILE_DATA_3G("MOBILE_DATA_3G"),
	MOBILE_DATA_4G("MOBILE_DATA_4G"),
	MOBILE_DATA_UNKNOWN("MOBILE_DATA_UNKNOWN"),
	NO_NETWORK("NO_NETWORK"),
	;

	public String value;

	NetworkType(String value)
	{
		this.value=value;
	}
}

/*
 * Checked exception that carries only a caller-supplied message.
 */
package recaptcha.internal;

public final class DecodeException
		extends Exception
{
	public DecodeException(String message)
	{
		super(message);
	}
}

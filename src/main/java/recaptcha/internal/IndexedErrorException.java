/*
 * Checked exception whose message is a text template from Helpers.lookupText, formatted with the
 * given index in the default locale.
 */
package recaptcha.internal;

import app.util.text.StringHelper;
import common.util.Helpers;

import java.util.Locale;

public final class IndexedErrorException extends Exception
{
	public IndexedErrorException(int index)
	{
		super(String.format(Locale.getDefault(), StringHelper.appendTwo(new StringBuilder(Helpers.lookupText(2).length() + 3), Helpers.lookupText(2), ""), index));
	}
}

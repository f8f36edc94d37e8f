/*
 * Finds the Unsafe singleton by scanning Unsafe's declared fields for one holding an Unsafe
 * instance; run exposes that search as a privileged action.
 */
package recaptcha.internal;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLookup
		implements PrivilegedExceptionAction
{
	public static final Unsafe getUnsafe()
			throws Exception
	{
		for (Field field : Unsafe.class.getDeclaredFields())
		{
			field.setAccessible(true);
			// get(null) reads a static field's value; the first field holding an Unsafe is
			// returned, and if none does, NoSuchFieldError is thrown.
			Object fieldValue = field.get(null);
			Class<Unsafe> clazz = Unsafe.class;
			if (clazz.isInstance(fieldValue))
			{
				return Unsafe.class.cast(fieldValue);
			}
		}
		throw new NoSuchFieldError("the Unsafe");
	}

	@Override
	public final Object run()
			throws Exception
	{
		return getUnsafe();
	}
}

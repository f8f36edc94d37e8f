/*
 * Performs the atomic field updates of futures with sun.misc.Unsafe: field offsets in FutureBase
 * and Waiter are resolved once in the static initializer, then plain stores and compare-and-swap
 * operations act on those offsets. If a lookup fails, class initialization aborts with a
 * RuntimeException.
 */
package recaptcha.internal;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final
class UnsafeAtomicHelper extends AtomicHelper
{
	public static final Unsafe UNSAFE;
	public static final long HEAD_OFFSET;
	public static final long THREAD_OFFSET;
	public static final long VALUE_OFFSET;
	public static final long WAITER_THREAD_OFFSET;
	public static final long WAITER_NEXT_OFFSET;
	
	static
	{
		Unsafe unsafe;
		try
		{
			// Unsafe.getUnsafe throws SecurityException for callers outside the boot class path,
			// hence the reflective fallback below.
			unsafe = Unsafe.getUnsafe();
		}
		catch (SecurityException constant1)
		{
			try
			{
				// Searches Unsafe's static fields reflectively inside a privileged action; a
				// failure there is rethrown with its underlying cause.
				unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeLookup());
			}
			catch (PrivilegedActionException constant2)
			{
				throw new RuntimeException("Could not initialize intrinsics", constant2.getCause());
			}
		}
		try
		{
			HEAD_OFFSET = unsafe.objectFieldOffset(FutureBase.class.getDeclaredField(""));
			THREAD_OFFSET = unsafe.objectFieldOffset(FutureBase.class.getDeclaredField(""));
			VALUE_OFFSET = unsafe.objectFieldOffset(FutureBase.class.getDeclaredField(""));
			WAITER_THREAD_OFFSET = unsafe.objectFieldOffset(Waiter.class.getDeclaredField(""));
			WAITER_NEXT_OFFSET = unsafe.objectFieldOffset(Waiter.class.getDeclaredField(""));
			// UNSAFE is assigned only after every offset has resolved, so the class never
			// initializes half-ready.
			UNSAFE = unsafe;
		}
		catch (Exception constant3)
		{
			ThrowableHelper.checkError(constant3);
			RuntimeException throwRuntime = new RuntimeException(constant3);
			throw throwRuntime;
		}
	}

	@Override
	public final void setNextWaiter(Waiter node, Waiter newValue)
	{
		// Plain stores with no memory barrier, unlike the compare-and-swap methods below.
		UnsafeAtomicHelper.UNSAFE.putObject(node, WAITER_NEXT_OFFSET, newValue);
	}

	@Override
	public final void setWaiterThread(Waiter waiter, Thread thread)
	{
		UnsafeAtomicHelper.UNSAFE.putObject(waiter, WAITER_THREAD_OFFSET, thread);
	}

	@Override
	public final boolean casHead(FutureBase<?> param, FutureListener expected, FutureListener update)
	{
		// Succeeds only if the field still holds expected, and returns false otherwise so the
		// caller can retry.
		return UnsafeAtomicHelper.UNSAFE.compareAndSwapObject(param, THREAD_OFFSET, expected, update);
	}

	@Override
	public final boolean casValue(FutureBase<?> mock, Object expected, Object update)
	{
		return UnsafeAtomicHelper.UNSAFE.compareAndSwapObject(mock, UnsafeAtomicHelper.VALUE_OFFSET, expected, update);
	}

	@Override
	public final boolean casWaiterNext(FutureBase<?> param, Waiter param2, Waiter param3)
	{
		return UnsafeAtomicHelper.UNSAFE.compareAndSwapObject(param, HEAD_OFFSET, param2, param3);
	}
}

/*
 * Reads eight bytes at a time from a byte array through sun.misc.Unsafe. The little-endian
 * constant returns the native read, while the big-endian constant reverses its bytes, so both
 * yield the same little-endian value for the same bytes. The Unsafe instance and array base offset
 * are resolved once, when the class initializes.
 */
package recaptcha.internal;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

/**
 * Reads long values from byte arrays through {@code Unsafe}.
 */
public enum UnsafeByteAccess implements LongReader {
    UNSAFE_LITTLE_ENDIAN {
        @Override
        public final long getLong(byte[] buffer, int offset) {
            return getLongNative(buffer, offset);
        }
    },
    UNSAFE_BIG_ENDIAN {
        @Override
        public final long getLong(byte[] buffer, int offset) {
            return getLongReversed(buffer, offset);
        }
    },
    ;

    public static final Unsafe UNSAFE = getUnsafe();

    /**
     * The offset of element 0 inside a byte array object. Adding it turns an array index into a
     * raw memory offset.
     */
    public static final int BASE_OFFSET = UNSAFE.arrayBaseOffset(byte[].class);

    static {
        // Sanity check - this should never fail.
        if (UNSAFE.arrayIndexScale(byte[].class) != 1) {
            // Each byte element must take one memory unit; otherwise adding an index to the base
            // would miss the element.
            throw new AssertionError();
        }
    }

    public static final long getLongNative(byte[] buffer, int offset) {
        // The offset is widened to long before the addition, so a large index cannot overflow int
        // arithmetic.
        return UNSAFE.getLong(buffer, (long) offset + BASE_OFFSET);
    }

    public static final long getLongReversed(byte[] buffer, int offset) {
        return Long.reverseBytes(UNSAFE.getLong(buffer, (long) offset + BASE_OFFSET));
    }

    public static Unsafe getUnsafe() {
        try {
            // Direct access throws SecurityException for callers outside the boot class path. In
            // that case, the privileged lookup below is tried instead.
            return Unsafe.getUnsafe();
        } catch (SecurityException tryReflectionInstead) {
        }
        try {
            return AccessController.doPrivileged(
                    new UnsafeLookupAction());
        } catch (PrivilegedActionException e) {
            // Any failure of the privileged lookup aborts class initialization, carrying the
            // underlying cause.
            throw new RuntimeException("Could not initialize intrinsics", e.getCause());
        }
    }
}

/*
 * Reads little-endian values from byte arrays. Int reads always assemble bytes by hand, while long
 * reads go through a reader chosen once at class load: an Unsafe-based reader when the os.arch
 * check passes, otherwise the portable reader.
 */
package recaptcha.internal;

import java.nio.ByteOrder;

public final class ByteArrayReader {

    public static final LongReader ACCESSOR = createAccessor();

    private static LongReader createAccessor() {
        // The portable reader is the fallback: it stays when the property check fails or when
        // anything thrown while loading UnsafeByteAccess is caught below.
        LongReader accessor = PortableLongReader.INSTANCE;
        try {
            // Try to load unsafe and use it
            if ("".equals(System.getProperty("os.arch"))) {
                // On a big-endian machine a raw native read yields reversed bytes, so the reader
                // that swaps them back is chosen.
                if (!ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                    accessor = UnsafeByteAccess.UNSAFE_BIG_ENDIAN;
                } else {
                    accessor = UnsafeByteAccess.UNSAFE_LITTLE_ENDIAN;
                }
            }
        } catch (Throwable wrapWithBestGuess) {
        }
        return accessor;
    }


    public static long readLongLE(byte[] source, int offset) {
        return ACCESSOR.getLong(source, offset);
    }

    public static int readIntLE(byte[] source, int offset) {
        // Byte at offset is the lowest; bytes 01 02 03 04 give 0x04030201. Masking with 0xFF stops
        // sign extension of negative bytes.
        return source[offset] & 0xFF
                | (source[offset + 1] & 0xFF) << 8
                | (source[offset + 2] & 0xFF) << 16
                | (source[offset + 3] & 0xFF) << 24;
    }

}

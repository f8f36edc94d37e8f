/*
 * Shared helpers for the message classes: UTF-8 decoding, hash codes for longs, booleans and byte
 * arrays, null checks, and merging two messages of the same type.
 */
package recaptcha.internal;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class ProtoUtil {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("ISO-8859-1");

        final byte[] empty = new byte[0];
        EMPTY_BYTES = empty;
        ByteBuffer.wrap(empty);
        final ArrayCodedInput input = new ArrayCodedInput(empty);
        try {
            input.pushLimit(0);
        }
        catch (InvalidMessageException e) {
            // A failing limit push on the empty input stops class initialization with
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public static String toStringUtf8(byte[] bytes) {
        return new String(bytes, UTF_8);
    }

    public static int hashLong(long value) {
        // XORs the high and low 32 bits together. For example, 0x0000000100000001 gives 1 ^ 1 = 0.
        return (int) (value ^ (value >>> 32));
    }

    public static int hashBoolean(boolean value) {
        // Same two constants as Boolean.hashCode.
        return value ? 1231 : 1237;
    }

    public static int hashBytes(byte[] bytes) {
        int length = bytes.length;
        // The array length is used as the seed. For {1} the result is 1 * 31 + 1 = 32.
        int hashBytesWithSeed = hashBytesWithSeed(length, bytes, 0, length);
        // A result of zero is reported as 1.
        if (hashBytesWithSeed == 0) {
            return 1;
        }
        return hashBytesWithSeed;
    }

    public static int hashBytesWithSeed(int seed, byte[] bytes, int offset, int length) {
        for (int index = 0; index < length; index++) {
            // Bytes are signed, so a negative byte lowers the sum, and int overflow wraps
            // silently.
            seed = (seed * 31) + bytes[index];
        }
        return seed;
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            // Throwing null raises a NullPointerException with no message.
            throw null;
        }
        return value;
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static Object mergeMessages(Object o, Object o2) {
        ProtoBuilder builder = ((ProtoMessage) o).toBuilder();
        ProtoMessage other = (ProtoMessage) o2;
        if (builder == null) {
            throw null;
        }
        GeneratedBuilder generatedBuilder = (GeneratedBuilder) builder;
        // Merging only works when other is an instance of the builder's default instance class.
        // Any other type goes to the IllegalArgumentException below.
        if (generatedBuilder.defaultInstance.getClass().isInstance(other)) {
            generatedBuilder.mergeFrom((GeneratedMessage) other);
            // buildPartial returns the merged message.
            return generatedBuilder.buildPartial();
        }
        throw new IllegalArgumentException(("mergeFrom(MessageLite) can only merge messages of the same type."));
    }
}

/*
 * Declares one operation that maps a byte array and two ints to bytes.
 */
package app.measurement.config;

public interface ByteTransform {
    byte[] transform(byte[] bArr, int i, int i2);
}

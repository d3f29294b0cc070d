/*
 * Maps one byte array to another through a single process method.
 */
package app.deviceid;

public interface ByteTransform {
    byte[] process(byte[] bArr);
}

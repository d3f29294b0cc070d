/*
 * Declares byte-array operations that combine two arrays, or encode one, under a mode flag.
 */
package app.deviceid;

public interface BlockTransform {
    byte[] combine(byte[] first, byte[] second);

    byte[] combineWith(byte[] first, byte[] second, boolean mode);

    byte[] encode(byte[] data, boolean mode);
}

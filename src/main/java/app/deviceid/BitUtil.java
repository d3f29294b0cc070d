/*
 * Sets and reads single bits in a byte array, counting from the low bit of each byte. For example,
 * index 10 is bit 2 of byte 1.
 */
package app.deviceid;

public class BitUtil {
    public static void setBit(byte[] array, int index, boolean bit) {
        if (bit) {
            array[index / 8] = (byte) ((1 << (index % 8)) | array[index / 8]);
        } else {
            array[index / 8] = (byte) (array[index / 8] & (~(1 << (index % 8))));
        }
    }

    public static boolean getBit(byte[] array, int index) {
        return (array[index / 8] & (1 << (index % 8))) != 0;
    }
}

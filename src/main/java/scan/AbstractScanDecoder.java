/*
 * Shared helpers for scan decoders: bytesToHex turns raw bytes into uppercase hex, expandBits
 * widens each hex digit into four '0'/'1' characters, and isBitSet reads single positions, so
 * subclasses can address payload fields by bit offset. notifyListener forwards code strings to the
 * HeadsetListener only while it is collecting. filterStrongest keeps a rolling ten-second list of
 * ScanResults in the scanResults field and picks the one with the strongest signal.
 */
package scan;

import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import app.datacollection.HeadsetListener;

import java.nio.CharBuffer;
import java.util.ArrayList;

public abstract class AbstractScanDecoder implements ScanDecoder {

    /**
     * 10_000_000_000 ns is ten seconds; filterStrongest drops results whose timestamp is further
     * than this behind elapsedRealtimeNanos.
     */
    public static final long SCAN_WINDOW_NANOS = 10_000_000_000L;
    public final String tag = AbstractScanDecoder.class.getSimpleName();
    /**
     * Uppercase digits, so bytesToHex output matches the uppercase cases that appendNibbleBits and
     * hexDigitValue recognize.
     */
    public final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    public HeadsetListener listener;
    public ArrayList<ScanResult> scanResults = new ArrayList<>();

    @Override
    public void setListener(HeadsetListener listener) {
        this.listener = listener;
    }

    /**
     * Maps one uppercase hex digit to its four-bit pattern, most significant bit first, e.g. 'C'
     * gives 1100; lowercase or non-hex characters fall to the default and add 0000.
     */
    public final StringBuilder appendNibbleBits(StringBuilder sb, char hexVal) {
        switch (hexVal) {
            case 'A':
                return sb.append("1010");
            case 'B':
                return sb.append("1011");
            case 'C':
                return sb.append("1100");
            case 'D':
                return sb.append("1101");
            case 'E':
                return sb.append("1110");
            case 'F':
                return sb.append("1111");
            case '0':
                return sb.append("0000");
            case '1':
                return sb.append("0001");
            case '2':
                return sb.append("0010");
            case '3':
                return sb.append("0011");
            case '4':
                return sb.append("0100");
            case '5':
                return sb.append("0101");
            case '6':
                return sb.append("0110");
            case '7':
                return sb.append("0111");
            case '8':
                return sb.append("1000");
            case '9':
                return sb.append("1001");
            default:
                return sb.append("0000");
        }
    }

    /**
     * pos indexes the expanded bit string, so position p is bit (7 - p % 8) of byte p / 8,
     * counting from the low bit; an out-of-range pos throws.
     */
    public boolean isBitSet(StringBuilder bits, int pos) {
        return bits.charAt(pos) == '1';
    }

    /**
     * Returns 0 both for '0' and for every unrecognized character, via the default case.
     */
    public int hexDigitValue(char hexVal) {
        switch (hexVal) {
            case 'A':
                return 10;
            case 'B':
                return 11;
            case 'C':
                return 12;
            case 'D':
                return 13;
            case 'E':
                return 14;
            case 'F':
                return 15;
            case '1':
                return 1;
            case '2':
                return 2;
            case '3':
                return 3;
            case '4':
                return 4;
            case '5':
                return 5;
            case '6':
                return 6;
            case '7':
                return 7;
            case '8':
                return 8;
            case '9':
                return 9;
            default:
                return 0;
        }
    }

    public void notifyListener(String statusState) {
        if (listener != null && listener.isCollecting()) {
            listener.onCodeChanged(statusState);
        }
    }

    /**
     * Output is four times the input length, e.g. 34 hex digits give 136 bits.
     */
    public StringBuilder expandBits(StringBuilder hex2) {
        StringBuilder bitString = new StringBuilder();
        for (int i = 0; i < hex2.length(); i++) {
            appendNibbleBits(bitString, hex2.charAt(i));
        }
        return bitString;
    }

    /**
     * A negative maxLen means the whole array; a maxLen larger than the array throws an index
     * exception.
     */
    public StringBuilder bytesToHex(byte[] bytes, int maxLen) {
        if (maxLen < 0) {
            maxLen = bytes.length;
        }
        char[] characters = new char[maxLen * 2];
        for (int i = 0; i < maxLen; i++) {
            // Masking undoes sign extension: byte -1 becomes 255, so 255 >>> 4 = 15 and 255 & 0x0F
            // = 15 give "FF" instead of a negative index.
            int temp = bytes[i] & 0x00_00_00_FF;
            characters[i * 2] = HEX_DIGITS[temp >>> 4];
            characters[i * 2 + 1] = HEX_DIGITS[temp & 0x0F];
        }
        return new StringBuilder(CharBuffer.wrap(characters));
    }

    // Drops results older than the scan window and returns the strongest remaining one,
    // preferring the new result when it comes from the same device.
    public final ScanResult filterStrongest(ScanResult scanRecord) {
        // The new result is added first so it takes part in both pruning and the RSSI comparison.
        scanResults.add(scanRecord);
        ScanResult maxScan = null;
        for (int i = 0; i < scanResults.size(); ++i) {
            if (SystemClock.elapsedRealtimeNanos() - scanResults.get(i).getTimestampNanos() > SCAN_WINDOW_NANOS) {
                scanResults.remove(i);
                // Stepping i back after removal keeps the element that shifted into slot i from
                // being skipped.
                i--;
            } else if (maxScan == null || maxScan.getRssi() < scanResults.get(i).getRssi()) {
                // Strict less-than keeps the earliest entry when two RSSI values tie.
                maxScan = scanResults.get(i);
            }
        }

        // When the strongest entry has the new result's device address, the new result is
        // returned, so the caller gets that device's latest packet rather than an older stored
        // one.
        if (maxScan != null && maxScan.getDevice().getAddress().equals(scanRecord.getDevice().getAddress()))
            return scanRecord;
        return maxScan;
    }

    public void onRawData(byte[] scanData) {
    }
}

/*
 * Decodes a scan payload into a HeadsetStatus by writing its first 17 bytes as a bit string and
 * reading flags and 7-bit levels at fixed bit offsets. decode picks the left/right mapping from
 * the on-head bit and the swap setting. Any exception, such as a payload shorter than 17 bytes,
 * makes it return null.
 */
package scan;

import app.fenrilix.core.AppSettings;
import app.headset.state.HeadsetStatus;

public class BeatsPacketDecoder extends AbstractScanDecoder {

    public final String logTag = BeatsPacketDecoder.class.getSimpleName();

    public final int invalidLevel = 0x7f;
    /**
     * Seventeen bytes become 34 hex digits and 136 bits, which covers the highest bit read, 113 +
     * 7 = 120.
     */
    public final int payloadLength = 0x11;

    @Override
    public HeadsetStatus decode(byte[] scanData) {
        try {

            // Convert byte[] to hex string. Two hex characters per byte
            StringBuilder hex = bytesToHex(scanData, payloadLength);

            // Expand each hex character into a 4 character string of bits
            StringBuilder bits = expandBits(hex);

            // notify code collector that we got a new code
            notifyListener(hex.substring(0, 10));

            HeadsetStatus status = new HeadsetStatus();

            boolean onHead = readOnHead(bits);
            status.setLocked(onHead);

            // XOR keeps the direct mapping when exactly one of on-head and swap is true; otherwise
            // left and right trade places, e.g. on-head false with swap false puts bits 105-111
            // into the left battery.
            if (onHead ^ AppSettings.getInstance().getSwapLeftRight()) {
                status.setLeftBattery(readLeftBattery(bits));
                status.setRightBattery(readRightBattery(bits));
                status.setLeftCharging(readLeftInEar(bits));
                status.setRightCharging(readRightInEar(bits));
            } else {
                status.setLeftBattery(readRightBattery(bits));
                status.setRightBattery(readLeftBattery(bits));
                status.setLeftCharging(readRightInEar(bits));
                status.setRightCharging(readLeftInEar(bits));
            }

            status.setCaseBattery(readCaseBattery(bits));

            status.setCaseCharging(readCaseCharging(bits));
            status.setInCase(DeviceIconUtil.isNotMarked(scanData));
            status.setMode(scanData[3]);

            return status;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public final int readBits7(StringBuilder bits, int fromBit) {
        // Reads seven bits from fromBit as unsigned binary, 0 to 127; e.g. byte 12 = 0xE4 is
        // 11100100, so bit 96 is set and bits 97-103, 1100100, give 100.
        return Integer.parseInt(bits.substring(fromBit, fromBit + 7), 2);
    }

    public final int readCaseBattery(StringBuilder bits) {
        return clampLevel(readBits7(bits, 113));
    }

    public final int readLeftBattery(StringBuilder bits) {
        return clampLevel(readBits7(bits, 97));
    }

    public final int readRightBattery(StringBuilder bits) {
        return clampLevel(readBits7(bits, 105));
    }

    /**
     * 127 becomes UNSET_VALUE and 101 to 126 are capped at 100.
     */
    public final int clampLevel(int level) {
        if (level == invalidLevel) return HeadsetStatus.UNSET_VALUE;
        return level > 100 ? 100 : level ;
    }

    public final boolean readCaseCharging(StringBuilder bits) {
        return isBitSet(bits, 112);
    }

    public final boolean readLeftInEar(StringBuilder bits) {
        return isBitSet(bits, 96);
    }

    public final boolean readRightInEar(StringBuilder bits) {
        return isBitSet(bits, 104);
    }

    public final boolean readOnHead(StringBuilder bits) {
        return isBitSet(bits, 90);
    }
}

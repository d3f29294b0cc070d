package scan;

import app.headset.state.HeadsetStatus;

/**
 * Decodes the 0x19-marked proximity frame (07 19 01, model in byte 3). In hex digits: 10 holds
 * the flip bit (0x02 clear = pods flipped), 11 the in-ear bits, 12 and 13 the pod levels, 14 the
 * charging bits and 15 the case level. A level digit counts tens of percent; 15 means no reading.
 */
public class LegacyDecoder extends AbstractScanDecoder {

    public final int noLevel = 0x0f;

    @Override
    public HeadsetStatus decode(byte[] scanData) {
        try {
            StringBuilder hex = bytesToHex(scanData, -1);
            notifyListener(hex.substring(0, 10));

            boolean flipped = (hexDigitValue(hex.charAt(10)) & 0x02) == 0;
            int inEar = hexDigitValue(hex.charAt(11));
            int charging = hexDigitValue(hex.charAt(14));

            HeadsetStatus status = new HeadsetStatus();
            status.setLeftBattery(toLevel(hexDigitValue(hex.charAt(flipped ? 12 : 13))));
            status.setRightBattery(toLevel(hexDigitValue(hex.charAt(flipped ? 13 : 12))));
            status.setCaseBattery(toLevel(hexDigitValue(hex.charAt(15))));
            status.setLeftCharging((charging & (flipped ? 0x02 : 0x01)) != 0);
            status.setRightCharging((charging & (flipped ? 0x01 : 0x02)) != 0);
            status.setCaseCharging((charging & 0x04) != 0);
            status.setLeftInEar((inEar & (flipped ? 0x08 : 0x02)) != 0);
            status.setRightInEar((inEar & (flipped ? 0x02 : 0x08)) != 0);
            status.setInCase(DeviceIconUtil.isNotMarked(scanData));
            status.setMode(scanData[3]);
            return status;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 0..10 tens of percent; 15 (no reading) gives UNSET_VALUE, anything above 10 is capped at 100.
     */
    public final int toLevel(int digit) {
        if (digit == noLevel) return HeadsetStatus.UNSET_VALUE;
        return digit > 10 ? 100 : digit * 10;
    }
}

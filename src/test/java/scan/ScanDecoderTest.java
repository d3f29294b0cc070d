package scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fenrilix.core.AppSettings;
import app.headset.state.HeadsetStatus;
import ble.scan.ScanResultData;

/** The rules the scan decoders and the model filter follow. */
@RunWith(RobolectricTestRunner.class)
public class ScanDecoderTest {

    @After
    public void restore() {
        AppSettings.getInstance().setSwapLeftRight(false);
        AppSettings.getInstance().setAirpodsTypeId(0);
        AppSettings.getInstance().setReceiveDataMode(0);
    }

    /** Bytes 12/13/14: top bit a flag, seven bits a level; 0x7f no reading, above 100 capped. */
    @Test
    public void beatsFrameLevelsFlagsAndSwap() {
        byte[] frame = new byte[17];
        frame[3] = 0x0B;
        frame[11] = 0x20;                    // on head
        frame[12] = (byte) (0x80 | 55);      // left charging, 55
        frame[13] = 0x7F;                    // right: no reading
        frame[14] = (byte) (0x80 | 112);     // case charging, 112 -> 100
        HeadsetStatus status = new BeatsPacketDecoder().decode(frame);
        assertEquals(55, status.getLeftBattery());
        assertTrue(status.isLeftCharging());
        assertEquals(HeadsetStatus.UNSET_VALUE, status.getRightBattery());
        assertEquals(100, status.getCaseBattery());
        assertTrue(status.isCaseCharging());
        assertEquals(0x0B, status.getMode());

        AppSettings.getInstance().setSwapLeftRight(true);   // the user swaps the sides
        status = new BeatsPacketDecoder().decode(frame);
        assertEquals(55, status.getRightBattery());
        assertEquals(HeadsetStatus.UNSET_VALUE, status.getLeftBattery());
        assertNull(new BeatsPacketDecoder().decode(new byte[]{0x07, 0x0F, 0x01}));
    }

    /** Level digits count tens; 11..14 are capped at 100, 15 is no reading. */
    @Test
    public void proximityFrameLevelDigits() {
        byte[] frame = {0x07, 0x19, 0x01, 0x02, 0x20, 0x20, (byte) 0xFC, 0x00};
        HeadsetStatus status = new LegacyDecoder().decode(frame);
        assertEquals(100, status.getLeftBattery());
        assertEquals(HeadsetStatus.UNSET_VALUE, status.getRightBattery());
        assertEquals(0, status.getCaseBattery());
        assertFalse(status.isCaseCharging() || status.isLeftCharging() || status.isRightCharging());
    }

    /** A chosen model lets only its own frames through; 0 (automatic) lets every frame through. */
    @Test
    public void chosenModelFiltersFrames() {
        ScanResultData pro = new ScanResultData();
        pro.setData(new byte[]{0x07, 0x19, 0x01, 0x0E, 0x20, 0x22, 0x78, 0x45});
        ScanResultData pods3 = new ScanResultData();
        pods3.setData(new byte[]{0x07, 0x19, 0x01, 0x13, 0x20, 0x22, 0x78, 0x45});
        DeviceIconUtil util = new DeviceIconUtil();
        assertEquals(14, util.parseScanRecord(pro).getMode());
        assertEquals(0x13, util.parseScanRecord(pods3).getMode());
        AppSettings.getInstance().setAirpodsTypeId(3);       // AirPods Pro chosen
        assertEquals(14, util.parseScanRecord(pro).getMode());
        assertNull(util.parseScanRecord(pods3));
    }
}

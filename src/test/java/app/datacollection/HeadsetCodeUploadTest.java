/*
 * Checks that a headset scan record seen many times is uploaded to the local API server only once.
 * The test first lets the app's start finish its config query. It then starts the headset service
 * so the decoders have their collectors, and feeds one record forty times. Finally it waits for
 * the collected flag and reads the single upload the server recorded.
 */
package app.datacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.ServerFixture;
import app.fenrilix.core.AppPreferences;
import com.zalrelia.fenrilix.service.PodsService;
import scan.DeviceIconUtil;
import ble.scan.ScanResultData;

@RunWith(RobolectricTestRunner.class)
public class HeadsetCodeUploadTest {
    static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerFixture.start(false);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void repeatedHeadsetCodeIsUploadedOnce() throws Exception {
        AppPreferences.getInstance().setHasGoToSettings(true);
        ServerFixture.await(() -> AppPreferences.getInstance().getHasCheckByDeviceCode());
        // the headset service hands the decoders their collectors when it starts
        Robolectric.setupService(PodsService.class);

        ScanResultData scan = new ScanResultData();
        scan.setData(new byte[]{0x07, 0x19, 0x01, 0x0e, 0x20, 0x2b, (byte) 0x99, (byte) 0x8f, 0x11, 0x00, 0x05});
        // Forty identical parses must still give one upload; its count field, checked below, is
        // 30.
        for (int i = 0; i < 40; i++) {
            DeviceIconUtil.getInstance().parseScanRecord(scan);
        }
        ServerFixture.await(() -> AppPreferences.getInstance().getHasCollectHeadsetCode());

        assertEquals(1, server.collections.size());
        JsonObject upload = server.collections.get(0);
        assertEquals(1, upload.get("c").getAsInt());
        // The upload's i field is itself a JSON string, so it is parsed a second time to reach the
        // code object.
        JsonObject code = JsonParser.parseString(upload.get("i").getAsString()).getAsJsonObject();
        // Compared in lower case, so the case of the stored hex text doesn't matter.
        assertEquals("0719010e20", code.get("d").getAsString().toLowerCase());
        assertEquals(30, code.get("c").getAsInt());
        assertTrue(AppPreferences.getInstance().getHasCollectHeadsetCode());
    }
}

/*
 * Checks that the app's start asks the local API server for its config under the device name, and
 * that the answer is stored. The server runs once for the whole class, and the test keeps the main
 * looper running until the checked-by-device-code flag is set.
 */
package app.api;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import apiserver.ServerFixture;
import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ConfigQueryTest {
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
    public void startQueriesConfigWithDeviceCodeAndStoresAnswer() throws Exception {
        String query = "GET /api/queryByCode/" + AppSettings.getInstance().getDeviceName();
        ServerFixture.await(() -> AppPreferences.getInstance().getHasCheckByDeviceCode());

        // The full request log is the failure message, so a miss shows what was actually asked.
        assertTrue(server.requests.toString(), server.requests.contains(query));
        assertTrue(AppSettings.getInstance().isLoaded());
        assertTrue(AppPreferences.getInstance().getHasCheckByDeviceCode());
    }
}

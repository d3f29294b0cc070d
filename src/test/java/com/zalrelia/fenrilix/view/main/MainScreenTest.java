package com.zalrelia.fenrilix.view.main;

import static com.zalrelia.fenrilix.service.HeadsetScanTest.aclConnected;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.advert;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.advertise;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.bondHeadset;
import static com.zalrelia.fenrilix.service.HeadsetScanTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.zalrelia.fenrilix.FirstStartTest;
import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;
import com.zalrelia.fenrilix.view.customview.airpodsview.ThreeBatteryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.HeadsetConnectionManager;
import app.headset.state.HeadsetStatus;

import battery.bitmap.BatteryBitmapFactory;

/** A returning user starts the app; the main screen shows the headset PodsService found. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenShowsTheLevels() {
        ThreeBatteryView battery = startWithHeadset();
        assertTrue(battery.isShown());
        HeadsetStatus shown = battery.getCurrentData();
        assertEquals(80, shown.getLeftBattery());
        assertEquals(70, shown.getRightBattery());
        assertEquals(50, shown.getCaseBattery());
        assertTrue(shown.isCaseCharging() && shown.isLeftInEar());
    }

    /** Night (system night, Theme "Follow system"): light percentages on the dark card; widget images keep dark text. */
    @Test
    @Config(qualifiers = "night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nightCardShowsLightPercentagesAndWidgetImagesKeepDarkText() {
        ThreeBatteryView battery = startWithHeadset();
        battery.draw(new Canvas(Bitmap.createBitmap(battery.getWidth(), battery.getHeight(), Bitmap.Config.ARGB_8888)));
        // the text is drawn last, so the painter's paint holds its colour
        assertTrue(Color.luminance(battery.currentState.leftPainter.paint.getColor()) > 0.5f);

        // a widget's image lies on the widget's own (light by default) background: its text, below the body, stays dark
        Bitmap widget = BatteryBitmapFactory.createBatteryIndependentBitmap(battery.getContext(), 80, false);
        int textPixels = 0;
        for (int y = widget.getHeight() / 2; y < widget.getHeight(); y++) {
            for (int x = 0; x < widget.getWidth(); x++) {
                int pixel = widget.getPixel(x, y);
                if (Color.alpha(pixel) < 128) continue;
                textPixels++;
                assertTrue(Color.luminance(pixel) < 0.3f);
            }
        }
        assertTrue(textPixels > 0);
    }

    /** Starts the app as a returning user; a bonded headset connects and advertises L 80 %, R 70 %, case 50 %. */
    private static ThreeBatteryView startWithHeadset() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setHasShowAgreement(true);
        // no headset held from an earlier start
        HeadsetConnectionManager.getInstance().resetAll(app);
        // the system runs the service the main screen starts and binds
        PodsService service = bondHeadset("AA:BB:CC:DD:EE:02");
        BluetoothDevice pods = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PodsService.class), service.binder);

        Intent toMain = FirstStartTest.launch();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tip).getVisibility());

        aclConnected(pods);
        advertise(pods, advert(0x4C, frame(0x0E, 0x22, 0x78, 0x45)));

        assertEquals(View.GONE, main.findViewById(R.id.main_tip).getVisibility());
        return main.findViewById(R.id.main_three_battery);
    }
}

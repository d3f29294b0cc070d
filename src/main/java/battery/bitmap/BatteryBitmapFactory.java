/*
 * Renders battery indicators into bitmaps by building a view off-screen, setting its battery state
 * and drawing it at a fixed size through BitmapUtils.fromView. The bar-shaped image is inflated
 * from a layout under a forced day configuration, while the round image is a RoundBatteryView
 * built in code with the caller's context as given.
 */
package battery.bitmap;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.airpodsview.component.BatteryIndependentView;
import com.mivorio.customizeview.roundbattery.RoundBatteryView;

import battery.BatteryParams;

import app.util.BitmapUtils;

import app.util.DisplayUtils;

import app.headset.visual.Point2;

import app.headset.state.HeadsetStatus;

public class BatteryBitmapFactory {

    public static Bitmap createBatteryIndependentBitmap(Context context,int battery, boolean charging) {
        // Widgets lie on the background chosen in Widget colours, not on the app's theme, so their
        // images keep the day colours.
        Configuration day = new Configuration(context.getResources().getConfiguration());
        // Clears the night bits of uiMode and sets UI_MODE_NIGHT_NO, keeping every other mode bit
        // of the current configuration.
        day.uiMode = (day.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
        // Reassigning context makes the inflater and the dp conversions below resolve resources
        // through the day configuration.
        context = context.createConfigurationContext(day);
        int BATTERY_WIDTH = DisplayUtils.dp2px(context, 50);
        int BATTERY_HEIGHT = DisplayUtils.dp2px(context, 29);

        View view = LayoutInflater.from(context).inflate(R.layout.view_inflate, null, false);
        BatteryIndependentView independentView = view.findViewById(R.id.battery);
        independentView.setBatteryState(battery, charging,false, false);
        independentView.setPosition(new Point2(0, 0));

        return BitmapUtils.fromView(view, BATTERY_WIDTH, BATTERY_HEIGHT);
    }


    public static Bitmap createRoundBatteryBitmap(Context context, int batteryPercent, boolean charing,
                                                  int deviceIcon, int lightningIcon){

        int size = DisplayUtils.dp2px(context, 56);
        RoundBatteryView optionImage = new RoundBatteryView(context);
        // BatteryParams gets HeadsetStatus.UNSET_VALUE and 20. The bitmap size comes only from the
        // 56 dp square passed to fromView.
        BatteryParams batteryPamas = new BatteryParams(HeadsetStatus.UNSET_VALUE, 20);
        optionImage.setInitParams(batteryPamas);
        optionImage.setBattery(batteryPercent, charing);
        optionImage.setDeviceDrawableId(deviceIcon);
        optionImage.setLightingDrawableId(lightningIcon);
        optionImage.invalidate();

        return BitmapUtils.fromView(optionImage, size, size);
    }
}

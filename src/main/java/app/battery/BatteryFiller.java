/*
 * Copies a headset status's connection flag and its left, right and case battery levels into a new
 * QSBattery for the quick switch. A null status builds nothing.
 */
package app.battery;

import android.content.Context;

import app.headset.state.HeadsetStatus;

import com.zalrelia.fenrilix.view.quickswitch.bean.QSBattery;

public class BatteryFiller {
    public Context context;

    public BatteryFiller(Context context) {
        this.context = context;
    }

    /**
     * 根据耳机状态构建快捷开关的电池数据
     */
    public void updateBattery(HeadsetStatus status) {
        if (status != null) {
            QSBattery batteryData = new QSBattery();
            batteryData.setCon(status.hasBatteryData());
            batteryData.setL(status.getLeftBattery());
            batteryData.setR(status.getRightBattery());
            batteryData.setCa(status.getCaseBattery());
        }
    }
}

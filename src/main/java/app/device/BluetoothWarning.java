/*
 * Builds the status text about Bluetooth and the earphone model. A base message is chosen from
 * whether an adapter exists, whether it is enabled and whether the model supports press actions.
 * An extra note is appended on EMUI devices that are not HarmonyOS when the model options report
 * always-enabled.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.zalrelia.fenrilix.R;

import app.setting.option.AirPodsModelOptions;

public class BluetoothWarning {

    /**
     * 根据蓝牙状态和耳机型号返回提示文字
     */
    public static String getBluetoothWarning(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth hardware, so only the error
        // text is returned, without the unsupported suffix.
        if (bluetoothAdapter == null) {
            return context.getString(R.string.error_bt);
        }

        String warning = getUnsupportedWarning(context);

        AirPodsModelOptions options = AirPodsModelOptions.getInstance();
        if (options.supportsPressActions()) {
            // isEnabled can throw SecurityException when Bluetooth permission is missing; that
            // case falls back to the Bluetooth-off text.
            try {
                if (bluetoothAdapter.isEnabled()) {
                    return context.getString(R.string.warn_with_bt) + warning;
                } else {
                    return context.getString(R.string.warn_without_bt) + warning;
                }
            } catch (SecurityException exception) {
                exception.printStackTrace();
                return context.getString(R.string.warn_without_bt) + warning;
            }
        } else {
            //Beats开关检测
            if (bluetoothAdapter.isEnabled()) {
                return context.getString(R.string.warn_with_bt_beats) + warning;
            } else {
                return context.getResources().getString(R.string.warn_without_bt_beats) + warning;
            }
        }
    }

    public static String getWaitingWarning(Context context) {
        return context.getString(R.string.wait_rect_data) + getUnsupportedWarning(context);
    }

    public static String getUnsupportedWarning(Context context) {
        if (isUnsupportedDevice(context)) {
            return context.getString(R.string.unsupport_h1);
        }
        // The empty suffix lets callers concatenate the result in every case.
        return "";
    }

    /**
     * 无H1芯片，且为华为
     */
    public static boolean isUnsupportedDevice(Context context) {
        if (!EmuiDetector.isEmui(context)){
            return false;
        }

        return AirPodsModelOptions.getInstance().isAlwaysEnabled()
                && !EmuiDetector.isHarmony(context);
    }

}

/*
 * Bluetooth utility methods: turning the adapter on, reading and setting a device's alias, reading
 * battery level, logging connected devices, and capability checks. Version-dependent or hidden
 * platform methods are reached through reflection. Failures are printed or shown as a toast rather
 * than thrown, so callers get a default value back.
 */
package app.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zalrelia.fenrilix.R;

import app.log.Logger;
import app.util.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class BluetoothHelper {

    public static final int REQUEST_CODE = 1;

    public static final String GET_ALIAS_NAME_METHOD = "getAliasName";

    /**
     * Passes -1 as the request code, which starts the enable screen without expecting an
     * onActivityResult callback.
     */
    public static boolean requestEnable(Activity activity) {
        return requestEnableForResult(activity, -1);
    }

    /**
     * Returns true only if Bluetooth is already on; otherwise it starts enabling and returns false
     * because the switch completes later, so callers must check again or wait for the result.
     */
    public static boolean requestEnableForResult(Activity activity, int res) {
        if (isBluetoothEnabled(activity)) {
            return true;
        }

        // From Android 13, the system enable dialog is launched, and res comes back in
        // onActivityResult when it is non-negative.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            try {
                activity.startActivityForResult(enable, res);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(activity.getString(R.string.open_bt_fail));
            }

            return false;
        } else {
            // Older releases turn the adapter on directly; a missing adapter or a failed call
            // shows the same failure toast.
            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mAdapter != null) {
                try {
                    mAdapter.enable();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(activity.getString(R.string.open_bt_fail));
                }
            } else {
                ToastUtils.showLongToast(activity.getString(R.string.open_bt_fail));
            }

            return false;
        }
    }

    /**
     * On Android R and later, the platform alias is returned as is. Earlier, the name is read
     * first and then replaced by the result of the reflected getAliasName whenever that call
     * succeeds, null result included.
     */
    public static String getDeviceAlias(final BluetoothDevice device) {
        String name = "";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return device.getAlias();
        } else {
            try {
                name = device.getName();
            } catch (Exception e) {
                e.printStackTrace();
                name = "ErrorName";
            }

            try {
                Method method = device.getClass().getMethod(GET_ALIAS_NAME_METHOD);
                if (method != null) {
                    name = (String) method.invoke(device);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return name;
    }

    /**
     * Sets the alias through a reflected setAlias(String); every failure is only printed, so the
     * caller cannot tell whether the alias changed.
     */
    public static void setDeviceAlias(final BluetoothDevice device, String name) {
        try {
            Method method = device.getClass().getMethod("setAlias", String.class);
            if (method != null) {
                method.invoke(device, name);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the level from the hidden getBatteryLevel, or -1 for a null device or any failure of
     * the reflected call.
     */
    public static int readBatteryLevel(BluetoothDevice bluetoothDevice) {
        int batteryLevel = -1;

        if (bluetoothDevice == null) {
            return batteryLevel;
        }

        try {
            Method method = BluetoothDevice.class.getDeclaredMethod("getBatteryLevel");
            method.setAccessible(true);
            batteryLevel = (Integer) method.invoke(bluetoothDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryLevel;
    }

    /**
     * Bonded devices are walked only when the reflected adapter connection state is
     * STATE_CONNECTED; each device is asked through reflection whether it is connected and for its
     * battery level. Any exception, including one from a missing adapter, ends the whole walk
     * after printing the stack trace.
     */
    public static void logConnectedDevices() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();

        try {
            Method getConnectionStateMethod = BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
            getConnectionStateMethod.setAccessible(true); // 允许访问隐藏方法
            int connectionState = (int) getConnectionStateMethod.invoke(defaultAdapter);

            if (connectionState == BluetoothAdapter.STATE_CONNECTED) {
                Set<BluetoothDevice> pairedDevices = defaultAdapter.getBondedDevices();
                for (BluetoothDevice device : pairedDevices) {
                    Method method1 = BluetoothDevice.class.getDeclaredMethod("getBatteryLevel");
                    method1.setAccessible(true);
                    Method method2 = BluetoothDevice.class.getDeclaredMethod("isConnected");
                    method2.setAccessible(true);
                    boolean connected = (boolean) method2.invoke(device);
                    int mBatteryLevel = (int) method1.invoke(device);
                    // Devices that are not connected or have no positive level (0 or -1) are
                    // skipped.
                    if (device != null && mBatteryLevel > 0 && connected) {
                        String name = device.getName();
                        Logger.debug(name + "    电量:  " + mBatteryLevel);
                    }
                }
            } else {
                Logger.error("No Connected Bluetooth Devices Found");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no adapter. A SecurityException, such as from a missing
     * Bluetooth permission, also yields false after a short toast; the context is used only for
     * that toast text.
     */
    public static boolean isBluetoothEnabled(Context context) {
        boolean enable = false;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return enable;
        }

        try {
            enable = adapter.isEnabled();
        } catch (SecurityException e) {
            e.printStackTrace();
            ToastUtils.showShortToast(context.getString(R.string.open_bt_permission));
        }

        return enable;
    }

    public static boolean supportsOffloadedScanBatching(Context context) {
        // Uses the adapter from the Bluetooth system service rather than the static default, and
        // returns false when the device has none.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        if (adapter == null) {
            return false;
        }

        return adapter.isOffloadedScanBatchingSupported();
    }
}

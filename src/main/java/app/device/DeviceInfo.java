/*
 * Static readers for four device facts: the wlan0 MAC address, the Android ID, the hardware serial
 * and a UUID built from build fields.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.fenrilix.core.AppPreferences;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/** The device facts that DeviceId hashes into the device code; each is stable across runs. */
public class DeviceInfo {

    public static String getMacAddress() throws Exception {
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = nif.getHardwareAddress();
            // Only an interface named wlan0, case ignored, that reports a hardware address counts,
            // and the first such match wins; with none the method returns an empty string.
            if (mac != null && "wlan0".equalsIgnoreCase(nif.getName())) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits and a colon, e.g. 0A and 1B give
                    // 0A:1B:, and the substring below cuts the final colon.
                    sb.append(String.format("%02X:", b));
                }
                return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
            }
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Uses the context that AppPreferences holds, so that must be set first; a null ID becomes
        // an empty string.
        String id = Settings.Secure.getString(AppPreferences.getInstance().context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialNumber(Context context) {
        try {
            // From Android O the serial comes from Build.getSerial, which throws SecurityException
            // when the app lacks permission; that case returns Build.UNKNOWN.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    public static String getUuid() {
        String facts = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // A name-based UUID, so the same concatenated build fields give the same string on every
        // call.
        return UUID.nameUUIDFromBytes(facts.getBytes(StandardCharsets.UTF_8)).toString();
    }
}

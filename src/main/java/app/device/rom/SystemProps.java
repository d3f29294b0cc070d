package app.device.rom;

import java.lang.reflect.Method;

/**
 * Reads a system property through the hidden android.os.SystemProperties; "" when it is unset or
 * cannot be read.
 */
class SystemProps {
    static String get(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first run of digits in the property, or -1 when there is none.
     */
    static int getLeadingNumber(String key) {
        String value = get(key).replaceAll("^[^0-9]*", "");
        int end = 0;
        while (end < value.length() && Character.isDigit(value.charAt(end))) {
            end++;
        }
        return end == 0 ? -1 : Integer.parseInt(value.substring(0, end));
    }
}

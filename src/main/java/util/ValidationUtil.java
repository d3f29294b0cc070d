package util;

import java.util.regex.Pattern;

public class ValidationUtil {

    /**
     * An order number is 16 to 32 letters and digits: a PayPal transaction id (17) or a WeChat Pay /
     * WebMoney order number (up to 32).
     */
    private static final Pattern ORDER = Pattern.compile("[A-Za-z0-9]{16,32}");

    public static boolean isValidOrder(String order) {
        return order != null && ORDER.matcher(order).matches();
    }
}

/*
 * Null-test helpers; nullToEmpty swaps null for an empty string.
 */
package app.deviceid;

public class Nulls {
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean bothNull(Object a, Object b) {
        return a == null && b == null;
    }

    public static boolean allNull(Object a, Object b, Object... others) {
        // Stops at the first non-null value; with no extra arguments it gives the same answer as
        // bothNull.
        if (!bothNull(a, b)) return false;
        for (Object o : others) {
            if (o != null) return false;
        }
        return true;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static boolean eitherNull(Object a, Object b) {
        return a == null || b == null;
    }
}

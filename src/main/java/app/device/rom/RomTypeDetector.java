/*
 * Classifies the running device into an integer ROM type code. getRomType first asks three system
 * detectors (HarmonyOS, MIUI, Flyme), then falls back to matching the lowercased
 * Build.MANUFACTURER against fixed vendor strings through the is* predicates. It returns -1 when
 * the manufacturer is empty or nothing matches. The predicates use exact, case-sensitive equality,
 * so callers must pass lowercase values.
 */
package app.device.rom;

import android.os.Build;
import android.text.TextUtils;

public class RomTypeDetector implements RomTypeProvider {
    public static final String BLACKSHARK = "blackshark";
    public static final String HONOR = "honor";
    public static final String HUAWEI = "huawei";
    public static final String LETV = "letv";
    public static final String LG = "lg";
    public static final String MEITU = "meitu";
    public static final String MEIZU = "meizu";
    public static final String ONEPLUS = "oneplus";
    public static final String OPPO = "oppo";
    public static final String QIHOO = "360";
    public static final String QIKU = "qiku";
    public static final String REDMI = "redmi";
    public static final String SAMSUNG = "samsung";
    public static final String SMARTISAN = "smartisan";
    public static final String VIVO = "vivo";
    public static final String XIAOMI = "xiaomi";

    /**
     * True when either argument is exactly "huawei" or "honor", so a device matches on
     * manufacturer or brand alone; a null argument just yields false. getRomType does not use
     * this.
     */
    public static boolean isHuaweiFamily(String manufacturer, String brand) {
        return "huawei".equals(manufacturer) || "huawei".equals(brand) || "honor".equals(manufacturer) || "honor".equals(brand);
    }

    @Override // app.device.rom.RomTypeProvider
    public int getRomType() {
        // The first match wins, so the system detectors outrank the manufacturer: a device
        // reporting HarmonyOS returns 1 whatever its manufacturer.
        if (HarmonyOsDetector.isHarmonyOs()) {
            return 1;
        }
        if (MiuiDetector.isMiui()) {
            return 2;
        }
        // Flyme shares code 6 with the Meizu manufacturer fallback at the end, so either route
        // gives the same result.
        if (FlymeDetector.isFlyme()) {
            return 6;
        }
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer stops here with -1, before any vendor predicate runs.
        if (TextUtils.isEmpty(manufacturer)) {
            return -1;
        }
        // Lowercasing with the default locale lets mixed-case values match the lowercase literals,
        // e.g. "OnePlus" becomes "oneplus" and returns 7.
        String lowerCase = manufacturer.toLowerCase();
        if (isSamsung(lowerCase)) {
            return 3;
        }
        if (isVivo(lowerCase)) {
            return 4;
        }
        if (isOppo(lowerCase)) {
            return 5;
        }
        if (isOnePlus(lowerCase)) {
            return 7;
        }
        if (isBlackShark(lowerCase)) {
            return 8;
        }
        if (isSmartisan(lowerCase)) {
            return 9;
        }
        if (isMeitu(lowerCase)) {
            return 10;
        }
        if (isQiku(lowerCase)) {
            return 11;
        }
        // Codes jump from 11 to 13; no branch here returns 12.
        if (isLg(lowerCase)) {
            return 13;
        }
        if (isLetv(lowerCase)) {
            return 14;
        }
        return isMeizu(lowerCase) ? 6 : -1;
    }

    /**
     * getRomType does not use this, so a manufacturer of "xiaomi" that fails the MIUI check
     * matches no predicate and ends at -1.
     */
    public final boolean isXiaomiFamily(String manufacturer, String brand) {
        return "xiaomi".equals(manufacturer) || "xiaomi".equals(brand) || "redmi".equals(manufacturer) || "redmi".equals(brand);
    }

    public final boolean isSamsung(String manufacturer) {
        return "samsung".equals(manufacturer);
    }

    public final boolean isSmartisan(String manufacturer) {
        return "smartisan".equals(manufacturer);
    }

    public final boolean isOppo(String manufacturer) {
        return "oppo".equals(manufacturer);
    }

    public final boolean isVivo(String manufacturer) {
        return "vivo".equals(manufacturer);
    }

    public final boolean isOnePlus(String manufacturer) {
        return "oneplus".equals(manufacturer);
    }

    /**
     * Two manufacturer strings map to the same type, so "qiku" and "360" both produce 11.
     */
    public final boolean isQiku(String manufacturer) {
        return "qiku".equals(manufacturer) || "360".equals(manufacturer);
    }

    /**
     * Unlike the other predicates this one is not final, so a subclass can override it and change
     * what getRomType returns for code 8.
     */
    public boolean isBlackShark(String manufacturer) {
        return "blackshark".equals(manufacturer);
    }

    public final boolean isLetv(String manufacturer) {
        return "letv".equals(manufacturer);
    }

    public final boolean isLg(String manufacturer) {
        return "lg".equals(manufacturer);
    }

    public final boolean isMeitu(String manufacturer) {
        return "meitu".equals(manufacturer);
    }

    public final boolean isMeizu(String manufacturer) {
        return "meizu".equals(manufacturer);
    }
}

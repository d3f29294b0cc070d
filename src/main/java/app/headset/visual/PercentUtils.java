package app.headset.visual;

/**
 * Turns a percentage into a paint alpha.
 */
public class PercentUtils {

    /**
     * 0..100 percent gives 0..255; values outside are clamped, so 100 and more give 255.
     */
    public static int toAlpha(int percent) {
        int alpha = percent * 255 / 100;
        return Math.max(0, Math.min(255, alpha));
    }
}

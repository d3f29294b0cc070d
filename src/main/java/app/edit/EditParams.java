/*
 * Mutable holder of editing limits: integer sizes, a scale, a quality and two flags, each a public
 * field that also has a plain getter and setter. No setter checks its argument, so zero, negative
 * or out-of-order values, such as a minimum above its maximum, are stored as given.
 */
package app.edit;

public class EditParams {

    /**
     * Starts at 100 rather than 0; the size fields below start at 0 and both flags at false.
     */
    public int scale = 100;
    public int minWidth;
    public int minHeight;
    public boolean autoRotate;
    public int maxWidth;
    public int maxHeight;
    /**
     * The default of 75 stays until setQuality is called.
     */
    public int quality = 75;
    public boolean keepRatio;

    public int getScale() {
        return scale;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getQuality() {
        return quality;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public boolean isKeepRatio() {
        return keepRatio;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setKeepRatio(boolean keepRatio) {
        this.keepRatio = keepRatio;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }
}

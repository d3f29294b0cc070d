/*
 * Gives DeviceConfig defaults of null for getFirstSource through getFourthSource and
 * getVideoSource, and false for isLandscape, leaving flags, title, numbers, extra source and
 * layout to subclasses.
 */
package app.devicecard;

import animation.VideoSpec;

public abstract class BaseDeviceConfig implements DeviceConfig {

    @Override
    public VideoSpec getFirstSource() {
        return null;
    }

    @Override
    public VideoSpec getSecondSource() {
        return null;
    }

    @Override
    public VideoSpec getThirdSource() {
        return null;
    }

    @Override
    public VideoSpec getVideoSource() {
        return null;
    }

    @Override
    public VideoSpec getFourthSource() {
        return null;
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

}

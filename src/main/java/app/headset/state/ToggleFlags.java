/*
 * Four independent on/off feature switches, all false at construction, with plain getters and
 * setters. Nothing here links them, so setting noise cancel and transparency together leaves both
 * true.
 */
package app.headset.state;

public class ToggleFlags {
    public boolean transparency = false;
    public boolean noiseCancel = false;
    public boolean spatial = false;
    public boolean adaptive = false;

    public boolean isAdaptive() { return adaptive; }
    public boolean isTransparency() { return transparency; }
    public boolean isNoiseCancel() { return noiseCancel; }
    public boolean isSpatial() { return spatial; }

    public void setAdaptive(boolean adaptive) { this.adaptive = adaptive; }
    public void setTransparency(boolean transparency) { this.transparency = transparency; }
    public void setNoiseCancel(boolean noiseCancel) { this.noiseCancel = noiseCancel; }
    public void setSpatial(boolean spatial) { this.spatial = spatial; }
}

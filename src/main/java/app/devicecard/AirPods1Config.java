/*
 * Supplies the fixed device description titled "AirPods 1代": enabled, pairable, seamless, no case,
 * not left-only, and landscape through VideoDeviceConfig. Only getVideoSource yields a playable
 * URL; the four numbered sources return null, and getExtraSource returns an empty VideoSpec.
 */
package app.devicecard;

import android.content.Context;

import animation.VideoSpec;

import app.edit.EditParams;

import com.zalrelia.fenrilix.R;

public class AirPods1Config extends VideoDeviceConfig {

    public Context context;

    public AirPods1Config(Context ctx) {
        context = ctx;
    }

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
        // Builds an android.resource URI for raw/airpods_dark in this app's package. Only the URL
        // is set, so unlike buildVideoSource it sets no looping flag and resizes no player.
        VideoSpec spec = new VideoSpec();
        String bundlePath = "android.resource://" + context.getPackageName() + "/";
        String videoFile = "raw/airpods_dark";
        spec.setUrl(bundlePath + videoFile);
        return spec;
    }

    @Override
    public VideoSpec getFourthSource() {
        return null;
    }

    @Override
    public VideoSpec getExtraSource() {
        // Returns a new empty spec rather than null, so callers always get an object here.
        return new VideoSpec();
    }

    @Override
    public EditParams getLayoutConfig() {
        EditParams params = new EditParams();
        // The three airpods1 drawable ids go into the max-width, min-height and max-height fields;
        // the other setters take plain numbers.
        params.setMaxWidth(R.drawable.airpods1_left);
        params.setMinHeight(R.drawable.airpods1_right);
        params.setMaxHeight(R.drawable.airpods1_case);

        params.setScale(130);
        params.setQuality(116);
        params.setMinWidth(20);
        params.setKeepRatio(true);
        params.setAutoRotate(true);
        return params;
    }

    @Override
    public String getTitle(Context context) {
        return "AirPods 1代";
    }

    @Override
    public boolean isPairable() {
        return true;
    }

    @Override
    public boolean isSeamless() {
        return true;
    }

    @Override
    public boolean isLeftOnly() {
        return false;
    }

    @Override
    public boolean hasCase() {
        return false;
    }

    @Override
    public int getKind() {
        return 1;
    }

    @Override
    public int getIndex() {
        return 2;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}

/*
 * Describes one device type: availability and capability flags, kind and index numbers, a title,
 * five video sources plus an extra one, and layout parameters.
 */
package app.devicecard;

import android.content.Context;

import animation.VideoSpec;

import app.edit.EditParams;

public interface DeviceConfig {
    boolean isEnabled();

    int getKind();

    int getIndex();

    String getTitle(Context context);

    boolean isPairable();

    boolean isSeamless();

    boolean isLeftOnly();

    boolean hasCase();

    boolean isLandscape();

    VideoSpec getFirstSource();

    VideoSpec getSecondSource();

    VideoSpec getThirdSource();

    VideoSpec getVideoSource();

    VideoSpec getFourthSource();

    VideoSpec getExtraSource();

    EditParams getLayoutConfig();
}

/*
 * Base for video-backed device configs: it reports landscape and offers buildVideoSource, which
 * returns a looping VideoSpec for the given path and sets the player's layout params to 180 by 180
 * dp, converted to pixels.
 */
package app.devicecard;

import android.content.Context;
import android.view.ViewGroup;

import animation.VideoSpec;

import app.util.DisplayUtils;

import com.zalrelia.fenrilix.view.customview.videoplayer.MyVideoPlayer;

public abstract class VideoDeviceConfig implements DeviceConfig {

    @Override
    public boolean isLandscape() {
        return true;
    }

    public VideoSpec buildVideoSource(Context context, MyVideoPlayer player, String videoPath) {
        VideoSpec spec = new VideoSpec();
        spec.setUrl(videoPath);
        spec.setLooping(true);

        // 设置播放器尺寸
        ViewGroup.LayoutParams params = player.getLayoutParams();
        int videoHeight = DisplayUtils.dpToPx(context, 180.0F);
        int videoWidth = DisplayUtils.dpToPx(context, 180.0F);
        params.height = videoHeight;
        params.width = videoWidth;

        return spec;
    }

}

/*
 * Base for guides whose video loops without a listener: it reports video as available and builds a
 * looping VideoSpec while sizing the player.
 */
package animation;

import android.content.Context;
import android.view.ViewGroup;

import app.util.DisplayUtils;

import com.zalrelia.fenrilix.view.customview.videoplayer.MyVideoPlayer;

public abstract class VideoGuideBase extends BaseAnimation {

    @Override
    public boolean isVideoAvailable() {
        return true;
    }

    /**
     * Sets the looping flag instead of a completion listener, so no skip check or replay offset
     * applies; the player is made square at 180 by 180 dp.
     */
    public VideoSpec buildVideoInfo(Context context, MyVideoPlayer player, String url) {
        final VideoSpec video = new VideoSpec();
        video.setUrl(url);
        video.setLooping(true);

        final ViewGroup.LayoutParams params = player.getLayoutParams();
        params.height = DisplayUtils.dpToPx(context, 180.0F);
        params.width = DisplayUtils.dpToPx(context, 180.0F);

        return video;
    }
}

/*
 * Supplies the guide videos and product image settings for one earbud model using raw resources in
 * the app package. Four getters delegate to buildVideoInfo. getPairVideo and getVideo build their
 * own VideoSpec with a completion listener that, unless skipCondition reports a skip, seeks back
 * into the clip and restarts it. The result is a loop that runs until skipping is signalled. Both
 * of these getters also resize the shared player when they are called.
 */
package animation;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.videoplayer.MyVideoPlayer;

import app.edit.EditParams;

import app.util.DisplayUtils;

public class AirPodsAnimation extends VideoGuideBase {

    public MyVideoPlayer videoPlayer;

    public Context context;

    /**
     * Only the completion listeners read this; a skip leaves the finished clip stopped instead of
     * looping it again.
     */
    public SkipCondition skipCondition;

    public AirPodsAnimation(Context context, MyVideoPlayer videoPlayer, SkipCondition skipCondition) {
        this.context = context;
        this.videoPlayer = videoPlayer;
        this.skipCondition = skipCondition;
    }


    @Override
    public VideoSpec getIntroVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_headset_dark";

        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getSetupVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_case_light";

        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getFaqVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_case_dark";

        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getPairVideo() {
        VideoSpec videoSpec = new VideoSpec();

        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_dark";
        videoSpec.setUrl(videoPath);

        // Called each time the clip reaches its end, so the seek and restart below repeat on every
        // pass.
        videoSpec.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (skipCondition.isSkipped()) {
                    return;
                }

                // Jumps to 2675 ms and resumes instead of stopping. Each later pass replays only
                // from that point to the end, never the opening part.
                mediaPlayer.seekTo(2675);
                mediaPlayer.start();
            }
        });

        // Sized 180 by 203 dp, converted to pixels; set on the player when the spec is built.
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        params.height = DisplayUtils.dp2px(context, 180.0F);
        params.width = DisplayUtils.dp2px(context, 203.0F);

        return videoSpec;
    }

    @Override
    public VideoSpec getTipsVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_headset_light";

        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getVideo() {
        VideoSpec videoSpec = new VideoSpec();

        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods";
        videoSpec.setUrl(videoPath);

        videoSpec.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (skipCondition.isSkipped()) {
                    return;
                }

                // Same loop as the pair clip but restarting at 2600 ms into this clip.
                mediaPlayer.seekTo(2600);
                mediaPlayer.start();
            }
        });

        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        // Square 180 by 180 dp, unlike the pair clip's 180 by 203 dp.
        params.height = DisplayUtils.dp2px(context, 180.0F);
        params.width = DisplayUtils.dp2px(context, 180.0F);

        return videoSpec;
    }


    @Override
    public EditParams getProductInfo() {
        EditParams info = new EditParams();
        // The three image setters receive the ids of the airpods1_left, airpods1_right and
        // airpods1_case drawables; scale 130, quality 116 and keepRatio true differ from the other
        // earbud models.
        info.setMaxWidth(R.drawable.airpods1_left);
        info.setMinHeight(R.drawable.airpods1_right);
        info.setMaxHeight(R.drawable.airpods1_case);
        info.setScale(130);
        info.setQuality(116);
        info.setMinWidth(20);
        info.setKeepRatio(true);
        info.setAutoRotate(true);
        return info;
    }

}

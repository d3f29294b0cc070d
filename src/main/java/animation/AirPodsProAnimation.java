/*
 * Supplies guide videos and product image settings for one earbud model, as VideoSpecs pointing at
 * raw resources in the app package. Four getters delegate to buildVideoInfo. The remaining two,
 * getPairVideo and getVideo, build their own spec with a completion listener and resize the player
 * as soon as they are called. On a non-skipped finish the pair clip loops by seeking back into
 * itself. The main clip instead hands control to lowBatteryAction.
 */
package animation;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.videoplayer.MyVideoPlayer;

import app.edit.EditParams;

import app.util.DisplayUtils;

import app.log.Logger;

public class AirPodsProAnimation extends VideoGuideBase {

    public MyVideoPlayer videoPlayer;

    public Context context;

    /**
     * Consulted at the start of both completion listeners; a skip ends playback with no loop and
     * no battery action.
     */
    public SkipCondition skipCondition;

    /**
     * May be null; getVideo's listener logs an error in that case instead of calling it.
     */
    public LowBatteryAction lowBatteryAction;

    public AirPodsProAnimation(Context context, MyVideoPlayer videoPlayer,
                               SkipCondition skipCondition, LowBatteryAction action) {
        this.context = context;
        this.videoPlayer = videoPlayer;
        this.skipCondition = skipCondition;
        this.lowBatteryAction = action;
    }


    @Override
    public VideoSpec getIntroVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_pro_headset_dark";

        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getSetupVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_pro_case_light";

        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getFaqVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_pro_case_dark";

        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getPairVideo() {
        VideoSpec videoSpec = new VideoSpec();

        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_pro_dark";
        videoSpec.setUrl(videoPath);

        // Fires at the end of each pass, so the seek and restart repeat until a skip is signalled.
        videoSpec.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (skipCondition.isSkipped()) {
                    return;
                }

                // Restarts from 2705 ms, so later passes replay only the tail of the clip from
                // that point.
                mediaPlayer.seekTo(2705);
                mediaPlayer.start();
            }
        });

        // 180 by 264 dp in pixels, applied to the player when the spec is built.
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        params.height = DisplayUtils.dp2px(context, 180.0F);
        params.width = DisplayUtils.dp2px(context, 264.0F);

        return videoSpec;
    }

    @Override
    public VideoSpec getTipsVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_pro_headset_light";

        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getVideo() {
        VideoSpec videoSpec = new VideoSpec();

        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods_pro";
        videoSpec.setUrl(videoPath);

        // Unlike the pair clip, this clip does not loop; a non-skipped finish goes to
        // lowBatteryAction.
        videoSpec.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                if (skipCondition.isSkipped()) {
                    return;
                }

                if (lowBatteryAction != null) {
                    lowBatteryAction.showBatteryForce();
                } else {
                    Logger.error("showBatteryForce == null");
                }
            }
        });

        // 180 by 231 dp, slightly narrower than the pair clip's 264 dp.
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        params.height = DisplayUtils.dp2px(context, 180.0F);
        params.width = DisplayUtils.dp2px(context, 231.0F);

        return videoSpec;
    }


    @Override
    public EditParams getProductInfo() {
        EditParams info = new EditParams();
        // The three image setters receive the ids of the airpodspro_left, airpodspro_right and
        // airpodspro_case drawables.
        info.setMaxWidth(R.drawable.airpodspro_left);
        info.setMinHeight(R.drawable.airpodspro_right);
        info.setMaxHeight(R.drawable.airpodspro_case);
        info.setScale(100);
        info.setQuality(75);
        info.setMinWidth(18);
        info.setKeepRatio(false);
        info.setAutoRotate(true);
        return info;
    }

}

/*
 * Supplies the guide videos and product image settings for one earbud model, as VideoSpec objects
 * pointing at raw resources in the app's own package. Four video getters pass a resource path to
 * buildVideoInfo along with the shared player and context. getPairVideo and getVideo instead build
 * the VideoSpec themselves, attach a completion listener and resize the player when they are
 * called. Those listeners check skipCondition first and, unless it reports a skip, hand control to
 * lowBatteryAction. getProductInfo returns a new EditParams on each call.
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

public class AirPods3Animation extends VideoGuideBase {

    public MyVideoPlayer videoPlayer;

    public Context context;

    /**
     * Read inside every completion listener; when it reports a skip, the finished clip simply
     * stops there.
     */
    public SkipCondition skipCondition;

    /**
     * May be null; the completion listeners then log an error instead of calling it.
     */
    public LowBatteryAction lowBatteryAction;

    public AirPods3Animation(Context context, MyVideoPlayer videoPlayer,
                             SkipCondition skipCondition, LowBatteryAction lowBatteryAction) {
        this.context = context;
        this.videoPlayer = videoPlayer;
        this.skipCondition = skipCondition;
        this.lowBatteryAction = lowBatteryAction;
    }


    @Override
    public VideoSpec getIntroVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods3_headset_dark";
        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getSetupVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods3_case";
        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getFaqVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods3_case_dark";
        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getPairVideo() {
        VideoSpec videoSpec = new VideoSpec();

        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods3_wait_dark";
        videoSpec.setUrl(videoPath);

        // Runs when the clip finishes; nothing here restarts playback, so after a non-skipped
        // finish control passes to lowBatteryAction.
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


        // Changes the player's existing layout params in place at the moment the spec is built,
        // not when playback starts; dp2px converts 150 by 195 dp to pixels for the screen density.
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        params.height = DisplayUtils.dp2px(context, 150.0F);
        params.width = DisplayUtils.dp2px(context, 195.0F);

        return videoSpec;
    }

    @Override
    public VideoSpec getTipsVideo() {
        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods3_headset";

        return buildVideoInfo(context, videoPlayer, videoPath);
    }

    @Override
    public VideoSpec getVideo() {
        VideoSpec videoSpec = new VideoSpec();

        String videoPath = "android.resource://" + context.getPackageName() + "/raw/airpods3_wait";
        videoSpec.setUrl(videoPath);


        // Same skip check and low-battery hand-off as the pair clip, applied to the airpods3_wait
        // clip.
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

        // Same 150 by 195 dp size as the pair clip, also set as soon as the spec is built.
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        params.height = DisplayUtils.dp2px(context, 150.0F);
        params.width = DisplayUtils.dp2px(context, 195.0F);

        return videoSpec;
    }


    @Override
    public EditParams getProductInfo() {
        // setMaxWidth, setMinHeight and setMaxHeight receive the ids of the airpods3_left,
        // airpods3_right and airpods3_case drawables; the rest take plain numbers and flags.
        EditParams info = new EditParams();
        info.setMaxWidth(R.drawable.airpods3_left);
        info.setMinHeight(R.drawable.airpods3_right);
        info.setMaxHeight(R.drawable.airpods3_case);
        info.setScale(100);
        info.setQuality(75);
        info.setMinWidth(18);
        info.setKeepRatio(false);
        info.setAutoRotate(true);
        return info;
    }

}

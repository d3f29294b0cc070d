/*
 * Supplies one looping guide video and a single product image for a headphone model. The other
 * video getters stay at BaseAnimation's null defaults. getVideo builds the spec, resizes the
 * shared player when called, and attaches a listener that replays part of the clip until
 * skipCondition reports a skip.
 */
package animation;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.videoplayer.MyVideoPlayer;

import app.edit.EditParams;

import app.util.DisplayUtils;

public class BeatsSolo3Animation extends BaseAnimation {

    public MyVideoPlayer videoPlayer;

    public Context context;

    public SkipCondition skipCondition;

    public BeatsSolo3Animation(Context context, MyVideoPlayer videoPlayer, SkipCondition skipCondition) {
        this.context = context;
        this.videoPlayer = videoPlayer;
        this.skipCondition = skipCondition;
    }


    @Override
    public VideoSpec getVideo() {
        VideoSpec videoSpec = new VideoSpec();

        String videoPath = "android.resource://" + context.getPackageName() + "/raw/beats_solo_3";
        videoSpec.setUrl(videoPath);

        // Runs at each end of the clip, so the seek and restart below repeat until skipping is
        // signalled.
        videoSpec.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (skipCondition.isSkipped()) {
                    return;
                }

                // Resumes from 2500 ms, so every later pass replays only the tail of the clip.
                mediaPlayer.seekTo(2500);
                mediaPlayer.start();
            }
        });

        // 180 by 212 dp converted to pixels, set on the player as soon as the spec is built.
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        params.height = DisplayUtils.dp2px(context, 180.0F);
        params.width = DisplayUtils.dp2px(context, 212.0F);

        return videoSpec;
    }


    @Override
    public EditParams getProductInfo() {
        EditParams info = new EditParams();
        // Only the beats_solo_3 drawable id is set; other values keep their defaults.
        info.setMinHeight(R.drawable.beats_solo_3);
        return info;
    }

}

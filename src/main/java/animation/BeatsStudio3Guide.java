/*
 * Supplies the setup video and product art for one guide screen. getVideo points a new VideoSpec
 * at a bundled raw file, adds a listener that replays from an offset until the shared
 * SkipCondition reports a skip, and resizes the given player in passing; getProductInfo wraps one
 * drawable id in a fresh EditParams.
 */
package animation;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import app.edit.EditParams;
import app.util.DisplayUtils;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.videoplayer.MyVideoPlayer;

public class BeatsStudio3Guide extends BaseAnimation {
    public Context context;
    public MyVideoPlayer player;
    public SkipCondition controller;

    public BeatsStudio3Guide(Context context, MyVideoPlayer player, SkipCondition controller) {
        this.context = context;
        this.player = player;
        this.controller = controller;
    }

    @Override
    public VideoSpec getVideo() {
        final VideoSpec video = new VideoSpec();

        video.setUrl(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/beats_studio_3");
        video.setCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Loop from the replay point until the guide is stopped
                if (controller.isSkipped()) {
                    return;
                }
                // seekTo takes milliseconds, so each replay restarts 2.6 s in instead of at zero.
                mp.seekTo(2600);
                mp.start();
            }
        });

        final ViewGroup.LayoutParams params = player.getLayoutParams();
        // The player gets 221 by 180 dp, converted to pixels for the screen density.
        params.height = DisplayUtils.dpToPx(context, 180.0F);
        params.width = DisplayUtils.dpToPx(context, 221.0F);

        return video;
    }

    @Override
    public EditParams getProductInfo() {
        final EditParams info = new EditParams();
        info.setMinHeight(R.drawable.beats_studio_3);
        return info;
    }
}

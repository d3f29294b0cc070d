/*
 * Supplies the setup video and product art for one guide screen. getVideo aims a new VideoSpec at
 * a bundled raw file, attaches a listener that restarts playback from an offset until the shared
 * SkipCondition reports a skip, and resizes the given player as a side effect; getProductInfo
 * returns one drawable id in a fresh EditParams.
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

public class BeatsXGuide extends BaseAnimation {
    public Context context;
    public MyVideoPlayer player;
    public SkipCondition controller;

    public BeatsXGuide(Context context, MyVideoPlayer player, SkipCondition controller) {
        this.context = context;
        this.player = player;
        this.controller = controller;
    }

    @Override
    public VideoSpec getVideo() {
        final VideoSpec video = new VideoSpec();

        video.setUrl(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/beats_x");
        video.setCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Loop from the replay point until the guide is stopped
                if (controller.isSkipped()) {
                    return;
                }
                // seekTo works in milliseconds, so every replay starts 1.1 s into the clip.
                mp.seekTo(1100);
                mp.start();
            }
        });

        final ViewGroup.LayoutParams params = player.getLayoutParams();
        params.height = DisplayUtils.dpToPx(context, 180.0F);
        // Sets 219 by 180 dp on the player's existing layout params, in pixels for this density.
        params.width = DisplayUtils.dpToPx(context, 219.0F);

        return video;
    }

    @Override
    public EditParams getProductInfo() {
        final EditParams info = new EditParams();
        info.setMinHeight(R.drawable.beatsx);
        return info;
    }
}

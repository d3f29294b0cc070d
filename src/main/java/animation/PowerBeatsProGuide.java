/*
 * Supplies the setup video and product art for one guide screen. getVideo points a new VideoSpec
 * at a bundled raw file, adds a listener that replays from an offset until the shared
 * SkipCondition reports a skip, and resizes the given player; getProductInfo builds an EditParams
 * from three drawable ids and fixed settings.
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

public class PowerBeatsProGuide extends BaseAnimation {
    public Context context;
    public MyVideoPlayer player;
    public SkipCondition controller;

    public PowerBeatsProGuide(Context context, MyVideoPlayer player, SkipCondition controller) {
        this.context = context;
        this.player = player;
        this.controller = controller;
    }

    @Override
    public VideoSpec getVideo() {
        final VideoSpec video = new VideoSpec();

        // The android.resource scheme with the package name and raw path opens the bundled file by
        // name.
        video.setUrl(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/powerbeatspro");
        video.setCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Loop from the replay point until the guide is stopped
                if (controller.isSkipped()) {
                    return;
                }
                // seekTo takes milliseconds, so each replay restarts 1.9 s in instead of at zero.
                mp.seekTo(1900);
                mp.start();
            }
        });

        final ViewGroup.LayoutParams params = player.getLayoutParams();
        params.height = DisplayUtils.dpToPx(context, 180.0F);
        // The player gets 218 by 180 dp, converted to pixels for the screen density.
        params.width = DisplayUtils.dpToPx(context, 218.0F);

        return video;
    }

    @Override
    public EditParams getProductInfo() {
        final EditParams info = new EditParams();
        // Three drawable ids fill the max width, min height and max height slots, followed by
        // scale 90, quality 70, min width 20, no ratio lock and no auto-rotate.
        info.setMaxWidth(R.drawable.powerbestspro_left);
        info.setMinHeight(R.drawable.powerbestspro_right);
        info.setMaxHeight(R.drawable.powerbestspro_case);
        info.setScale(90);
        info.setQuality(70);
        info.setMinWidth(20);
        info.setKeepRatio(false);
        info.setAutoRotate(false);
        return info;
    }
}

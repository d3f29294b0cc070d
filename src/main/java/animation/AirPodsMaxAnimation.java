/*
 * Describes a model with no guide video: getVideo returns null and the other video getters are
 * inherited from BaseAnimation, which also return null. getProductInfo sets a single drawable id
 * on a new EditParams.
 */
package animation;

import android.content.Context;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.videoplayer.MyVideoPlayer;

import app.edit.EditParams;

public class AirPodsMaxAnimation extends BaseAnimation {

    public MyVideoPlayer videoPlayer;

    public Context context;

    public SkipCondition skipCondition;

    public AirPodsMaxAnimation(Context context, MyVideoPlayer videoPlayer, SkipCondition skipCondition) {
        this.context = context;
        this.videoPlayer = videoPlayer;
        this.skipCondition = skipCondition;
    }


    @Override
    public VideoSpec getVideo() {
        // Null tells callers there is no main video for this model.
        return null;
    }

    @Override
    public EditParams getProductInfo() {
        EditParams info = new EditParams();
        // Only the airpods_max drawable id is set; every other EditParams value keeps its default.
        info.setMinHeight(R.drawable.airpods_max);
        return info;
    }

}

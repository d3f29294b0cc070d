/*
 * Model with no guide video; getVideo returns null and getProductInfo fills a new EditParams with
 * three drawable ids and fixed settings.
 */
package animation;

import com.zalrelia.fenrilix.R;

import app.edit.EditParams;

public class BeatsFitProAnimation extends BaseAnimation {

    @Override
    public VideoSpec getVideo() {
        return null;
    }

    @Override
    public EditParams getProductInfo() {
        EditParams info = new EditParams();
        // Receive the ids of the beats_fit_pro_left, beats_fit_pro_right and beats_fit_pro_case
        // drawables; scale, quality and flags match the earbud models.
        info.setMaxWidth(R.drawable.beats_fit_pro_left);
        info.setMinHeight(R.drawable.beats_fit_pro_right);
        info.setMaxHeight(R.drawable.beats_fit_pro_case);
        info.setScale(100);
        info.setQuality(75);
        info.setMinWidth(18);
        info.setKeepRatio(false);
        info.setAutoRotate(true);
        return info;
    }

}

/*
 * Supplies still product art only: getVideo returns null, and getProductInfo fills one EditParams
 * with three drawable ids, scale 100, quality 75, min width 18, no ratio lock and auto-rotate on.
 */
package animation;

import app.edit.EditParams;

import com.zalrelia.fenrilix.R;

public class BeatsStudioBudsGuide extends BaseAnimation {

    @Override
    public VideoSpec getVideo() {
        return null;
    }

    @Override
    public EditParams getProductInfo() {
        final EditParams info = new EditParams();
        info.setMaxWidth(R.drawable.beats_studio_buds_left);
        info.setMinHeight(R.drawable.beats_studio_buds_right);
        info.setMaxHeight(R.drawable.beats_studio_buds_case);
        info.setScale(100);
        info.setQuality(75);
        info.setMinWidth(18);
        info.setKeepRatio(false);
        info.setAutoRotate(true);
        return info;
    }
}

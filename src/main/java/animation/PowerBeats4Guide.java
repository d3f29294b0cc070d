/*
 * Supplies product art without a video: getVideo returns null and getProductInfo wraps one
 * drawable id in a fresh EditParams.
 */
package animation;

import app.edit.EditParams;

import com.zalrelia.fenrilix.R;

public class PowerBeats4Guide extends BaseAnimation {

    @Override
    public VideoSpec getVideo() {
        return null;
    }

    @Override
    public EditParams getProductInfo() {
        final EditParams info = new EditParams();
        info.setMinHeight(R.drawable.powerbeats_4);
        return info;
    }
}

/*
 * Supplies product art with no video: getVideo returns null, and getProductInfo puts one drawable
 * resource id into a fresh EditParams.
 */
package animation;

import app.edit.EditParams;

import com.zalrelia.fenrilix.R;

public class BeatsSoloProGuide extends BaseAnimation {

    public BeatsSoloProGuide() {
    }

    @Override
    public VideoSpec getVideo() {
        return null;
    }

    @Override
    public EditParams getProductInfo() {
        final EditParams info = new EditParams();
        info.setMinHeight(R.drawable.beats_solo_pro);
        return info;
    }
}

/*
 * Model with no guide video; only the beatsflex drawable id is set on the returned EditParams.
 */
package animation;

import com.zalrelia.fenrilix.R;

import app.edit.EditParams;

public class BeatsFlexAnimation extends BaseAnimation {

    @Override
    public VideoSpec getVideo() {
        return null;
    }

    @Override
    public EditParams getProductInfo() {
        EditParams info = new EditParams();
        // All other EditParams values keep their defaults.
        info.setMinHeight(R.drawable.beatsflex);
        return info;
    }

}

package typelist;

import com.zalrelia.fenrilix.view.setting.headsettype.HeadsetTypeItem;

/**
 * Told which headset model the user tapped in a HeadsetTypeFragment.
 */
public interface OnHeadsetTypeSelectedListener {
    void onHeadsetTypeSelected(HeadsetTypeItem item);
}

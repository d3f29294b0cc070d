/*
 * Supplies the tap-call choices, ids 0 to 3 in list order, through one lazily created instance
 * from getInstance(); id 0 is the default and titles come from string resources.
 */
package app.setting.option;

import android.content.Context;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import java.util.ArrayList;

public class TapCallOptions extends OptionSource {
    public static TapCallOptions instance;

    public static final int NOT_REPLACE = 0;
    public static final int ONE_TAP = 1;
    public static final int DOUBLE_TAP = 2;
    public static final int THREE_TAP = 3;
    /**
     * The default is NOT_REPLACE (0), the first item in the list.
     */
    public static final int DEFAULT_ACTION = NOT_REPLACE;

    public static TapCallOptions getInstance() {
        if (instance == null) {
            synchronized (TapCallOptions.class) {
                if (instance == null) {
                    instance = new TapCallOptions();
                }
            }
        }
        return instance;
    }

    @Override
    public ArrayList<SelectItem> buildItems(Context context) {
        // Item order matches id order, so each item's list position equals its id, e.g. DOUBLE_TAP
        // sits at position 2.
        ArrayList<SelectItem> items = new ArrayList<>();
        SelectItem ontTapAction = new SelectItem(NOT_REPLACE, context.getString(R.string.not_replace));
        SelectItem oneTap = new SelectItem(ONE_TAP, context.getString(R.string.one_tap_call));
        SelectItem doubleTap = new SelectItem(DOUBLE_TAP, context.getString(R.string.double_tap_call));
        SelectItem threeTap = new SelectItem(THREE_TAP, context.getString(R.string.three_tap_call));
        items.add(ontTapAction);
        items.add(oneTap);
        items.add(doubleTap);
        items.add(threeTap);
        return items;
    }
}

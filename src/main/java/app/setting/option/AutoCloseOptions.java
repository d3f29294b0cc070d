/*
 * Supplies the auto-close choices as select items whose id is also the delay in seconds, with 0
 * meaning never close; one lazily created instance comes from getInstance(), and the inherited
 * getLabel looks titles up in buildItems.
 */
package app.setting.option;

import android.content.Context;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import java.util.ArrayList;

public class AutoCloseOptions extends OptionSource {
    public static AutoCloseOptions instance;

    public static final int NEVER_CLOSE = 0;

    public static final int FIVE_SECONDS = 5;

    public static final int TEN_SECONDS = 10;

    public static final int FIFTEEN_SECONDS = 15;

    public static final int TWENTY_SECONDS = 20;

    public static final int TWENTY_FIVE_SECONDS = 25;

    /**
     * Same lazy single-instance pattern as the other option sources in this package: the null
     * check is repeated under the class lock.
     */
    public static AutoCloseOptions getInstance() {
        if (instance == null) {
            synchronized (AutoCloseOptions.class) {
                if (instance == null) {
                    instance = new AutoCloseOptions();
                }
            }
        }
        return instance;
    }

    @Override
    public ArrayList<SelectItem> buildItems(Context context) {
        ArrayList<SelectItem> items = new ArrayList<>();
        SelectItem neverClose = new SelectItem(NEVER_CLOSE, context.getString(R.string.never_close));
        String second = context.getString(R.string.second);
        // Each timed title is the number followed by the localized unit string, e.g. FIVE_SECONDS
        // gives "5" then R.string.second, with no space added by this code.
        SelectItem fiveSecond = new SelectItem(FIVE_SECONDS, FIVE_SECONDS + second);
        SelectItem tenSecond = new SelectItem(TEN_SECONDS, TEN_SECONDS + second);
        SelectItem fifteenSecond = new SelectItem(FIFTEEN_SECONDS, FIFTEEN_SECONDS + second);
        SelectItem twentySeconds = new SelectItem(TWENTY_SECONDS,
                TWENTY_SECONDS + second);
        SelectItem twentyFiveSeconds = new SelectItem(TWENTY_FIVE_SECONDS, TWENTY_FIVE_SECONDS + second);
        // Added in ascending delay order with never close first, which is the order getLabel
        // scans.
        items.add(neverClose);
        items.add(fiveSecond);
        items.add(tenSecond);
        items.add(fifteenSecond);
        items.add(twentySeconds);
        items.add(twentyFiveSeconds);
        return items;
    }
}

/*
 * Supplies the four cover style choices, ids 0 to 3 in list order with titles from string
 * resources, through one lazily created instance from getInstance().
 */
package app.setting.option;

import android.content.Context;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import java.util.ArrayList;

public class CoverStyleOptions extends OptionSource {

    public static CoverStyleOptions instance;
    
    public static final int CLOSE = 0;

    public static final int SIMPLE = 1;

    public static final int BIG_PICTURE = 2;

    public static final int BIG_PICTURE_DARK = 3;
    
    /**
     * The default is BIG_PICTURE (2), not the zero id CLOSE.
     */
    public static final int DEFAULT_STYLE = BIG_PICTURE;
    
    public static CoverStyleOptions getInstance() {
        if (instance == null) {
            synchronized (CoverStyleOptions.class) {
                if (instance == null) {
                    instance = new CoverStyleOptions();
                }
            }
        }
        return instance;
    }

    @Override
    public ArrayList<SelectItem> buildItems(Context context) {
        // Titles are read from resources each time buildItems runs, so they follow the locale of
        // the context passed in.
        ArrayList<SelectItem> list = new ArrayList<>();
        list.add(new SelectItem(CLOSE, context.getString(R.string.close)));
        list.add(new SelectItem(SIMPLE, context.getString(R.string.simple)));
        list.add(new SelectItem(BIG_PICTURE, context.getString(R.string.big_picture)));
        list.add(new SelectItem(BIG_PICTURE_DARK, context.getString(R.string.big_picture_dark)));
        return list;
    }
}

/*
 * Builds ProFuncItem entries from an integer type from 0 to 7, with one factory for the paid list
 * and one for the free list. Each factory sets the type, a show-button flag (true for paid, false
 * for free) and a localized title read through the Context. Only some paid types also get a
 * description. A type outside 0 to 7 matches no case and returns an item with only the type and
 * the button flag set.
 */
package app.pro.features;

import android.content.Context;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce.ProFuncItem;

//专业版功能对象
public class ProFuncFactory {

    public static ProFuncItem createProFuncItem(Context mContext, int type){
        ProFuncItem mProFuncItem = new ProFuncItem();
        mProFuncItem.setType(type);
        //申请付费的功能为只显示模式
        mProFuncItem.setShowButton(true);

        // Only types 1, 2 and 7 set a description. Type 1's description and type 7's title each
        // join two resource strings with no separator.
        switch (type){
            case 0:
                mProFuncItem.setTitle(mContext.getString(R.string.desp_take_off_headset_pro));
                break;
            case 1:
                mProFuncItem.setTitle(mContext.getString(R.string.in_ear_detection_pro));
                mProFuncItem.setDescription(mContext.getString(R.string.in_ear_detection_dest) +  mContext.getString(R.string.use_for_airpods));
                break;
            case 2:
                mProFuncItem.setTitle(mContext.getString(R.string.tap_setting_pro));
                mProFuncItem.setDescription(mContext.getString(R.string.use_for_airpods_1_2));
                break;
            case 3:
                mProFuncItem.setTitle(mContext.getString(R.string.desp_four_click));
                break;
            case 4:
                mProFuncItem.setTitle(mContext.getString(R.string.multi_battery_display_pro));
                break;
            case 5:
                mProFuncItem.setTitle(mContext.getString(R.string.desp_exclude_from_recents));
                break;
            case 6:
                mProFuncItem.setTitle(mContext.getString(R.string.find_headset_pro));
                break;
            case 7:
                mProFuncItem.setTitle(mContext.getString(R.string.key_func_replace) + mContext.getString(R.string.add_pro));
                mProFuncItem.setDescription(mContext.getString(R.string.key_func_replace_applicable));
                break;
        }
        return mProFuncItem;
    }

    public static ProFuncItem createFreeFuncItem(Context mContext, int type){
        ProFuncItem mProFuncItem = new ProFuncItem();
        mProFuncItem.setType(type);
        // False here, where createProFuncItem passes true.
        mProFuncItem.setShowButton(false);

        // Types 0, 3, 5, 6 and 7 get the same title as in createProFuncItem; types 1, 2 and 4 use
        // different resources, and no type gets a description.
        switch (type){
            case 0:
                mProFuncItem.setTitle(mContext.getString(R.string.desp_take_off_headset_pro));
                break;
            case 1:
                mProFuncItem.setTitle(mContext.getString(R.string.desp_put_on_headset_pro));
                break;
            case 2:
                mProFuncItem.setTitle(mContext.getString(R.string.desp_double_click));
                break;
            case 3:
                mProFuncItem.setTitle(mContext.getString(R.string.desp_four_click));
                break;
            case 4:
                mProFuncItem.setTitle(mContext.getString(R.string.desp_notification_style));
                break;
            case 5:
                mProFuncItem.setTitle(mContext.getString(R.string.desp_exclude_from_recents));
                break;
            case 6:
                mProFuncItem.setTitle(mContext.getString(R.string.find_headset_pro));
                break;
            case 7:
                mProFuncItem.setTitle(mContext.getString(R.string.key_func_replace) + mContext.getString(R.string.add_pro));
                // The title matches the paid factory, but no description is set here.
                break;
        }
        return mProFuncItem;
    }
}

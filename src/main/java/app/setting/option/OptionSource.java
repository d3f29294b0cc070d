/*
 * Base type for the option lists: each subclass builds its items from a Context, and getLabel
 * finds the title for a stored id by searching that list.
 */
package app.setting.option;

import android.content.Context;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import java.util.ArrayList;

/**
 * 选项源抽象基类
 * 定义选项数据的提供接口
 */
public abstract class OptionSource {
    /**
     * 获取可用选项（使用 Context 获取国际化字符串）
     */
    public abstract ArrayList<SelectItem> buildItems(Context context);
    
    /**
     * 根据 ID 获取显示标签
     */
    public String getLabel(Context context, int id) {
        // Builds a fresh list on every call and scans it in order, so the first item with a
        // matching id wins and each lookup costs a full rebuild.
        for (SelectItem item : buildItems(context)) {
            if (item.getSelectId() == id) {
                return item.getTitle();
            }
        }
        // An id that no item carries gets the R.string.fetch_fail text, not null or an exception.
        return context.getResources().getString(R.string.fetch_fail);
    }
}

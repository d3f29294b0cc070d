/*
 * Fills a RadioGroup with one RadioButton per SelectItem. Each button uses the item's select id as
 * its view id, so the group's checked id maps back to an item. Each button starts in the weak text
 * color. The one whose id equals selectedId is checked, given the main text color and shown with
 * its title only. The others show the title with the summary appended when a summary exists. Each
 * button also gets a state-based button tint from setTintColors. applyCheckedColor and
 * setSelectedStyle are standalone helpers callers can use to restyle a button later.
 */
package app.setting.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import style.ViewColors;
import app.util.DisplayUtils;

import java.util.List;

public class RadioGroupBuilder {

    /**
     * 动态创建并填充 RadioGroup
     *
     * @param context      上下文
     * @param radioGroup   目标 RadioGroup
     * @param items 数据源
     */
    public static void populateRadioGroup(
            Context context,
            RadioGroup radioGroup,
            List<SelectItem> items,
            int selectedId, boolean enable , float textSize , int textPadding) {

        // A null list adds nothing. Existing children are never removed, so calling this again
        // appends a second set of buttons.
        if (items == null) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            SelectItem item = items.get(i);
            RadioButton rb = new RadioButton(context);
            rb.setEnabled(enable);
            rb.setPadding(textPadding, textPadding, textPadding, textPadding);

            String title = item.getTitle();
            String summary = item.getSummary();
            // Title and summary are joined with no separator. For example, "Auto" and "(default)"
            // become "Auto(default)".
            String content  =  TextUtils.isEmpty(summary) ? title : (title +   summary);
            rb.setText(content);
            setUnselectedStyle(context, rb);
            // setTextSize with a float uses sp units. textPadding is applied as pixels on all four
            // sides.
            rb.setTextSize(textSize);
            rb.setId(item.getSelectId());
            // If no item's select id equals selectedId, no button starts checked.
            if (item.getSelectId() == selectedId) {
                rb.setChecked(true);
                setSelectedStyle(context, rb);
                rb.setText(title   );
            }

            setTintColors(context, rb);

            // 设置布局参数
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

            // 16 dp is converted to pixels and applied as a start margin, so it follows layout
            // direction.
            params.setMarginStart(DisplayUtils.dpToPx(context, 16.0f));

            // 添加到 RadioGroup
            radioGroup.addView(rb, params);
        }

    }

    public static void setSelectedStyle(Context context, RadioButton rb) {
        rb.setTextColor(context.getResources().getColor(R.color.text_main));
    }

    public static void setTintColors(Context context, RadioButton rb) {
        // ColorStateList uses the first state set that matches. A disabled button therefore stays
        // text_weak even when checked. An enabled checked button gets main, and any other enabled
        // button gets text_weak.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},  // 禁用状态
                        new int[]{android.R.attr.state_checked},  // 选中状态
                        new int[]{android.R.attr.state_enabled}   // 可用但未选中状态
                },
                new int[]{
                        context.getResources().getColor(R.color.text_weak),  // 禁用颜色
                        context.getResources().getColor(R.color.main),  // 选中颜色
                        context.getResources().getColor(R.color.text_weak)   // 未选中颜色
                }
        );
        rb.setButtonTintList(colorStateList);
    }

    public static void applyCheckedColor(Context context, RadioButton rb) {
        ViewColors.setColor(rb, context.getResources().getColor(R.color.main));
    }

    public static void setUnselectedStyle(Context context, RadioButton rb) {
        rb.setTextColor(context.getResources().getColor(R.color.text_weak));
    }

}

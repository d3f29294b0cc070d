package singleselect;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.button.singleselectbutton.SingleSelectButton;

import java.util.ArrayList;
import java.util.List;

import selectbutton.SelectButtonParams;

/**
 * A row of SingleSelectButtons, one per option, of which one is checked. The option whose id is
 * the selected value starts checked. Picking another checks it, unchecks the rest and tells its
 * option's listener; picking the checked one does nothing.
 */
public class SingleSelectGroup {
    public List<SingleSelectButton> buttons = new ArrayList<>();

    public SingleSelectGroup(List<SelectOption> options, LinearLayout layout, Context context, int selected) {
        for (SelectOption option : options) {
            SingleSelectButton button = new SingleSelectButton(context);
            button.setParams(new SelectButtonParams(option.getText(), option.getId(),
                    R.drawable.bg_select_checked, R.drawable.bg_select_unchecked,
                    R.drawable.bg_select_disabled_checked, R.drawable.bg_select_disabled_unchecked,
                    R.color.white, R.color.text_main));
            if (option.getId() == selected) {
                button.toggle();
            } else {
                button.refresh();
            }
            button.setOnClickListener(v -> select(button, option));
            layout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.add(button);
        }
    }

    public final void select(SingleSelectButton button, SelectOption option) {
        if (button.isChecked()) return;
        for (SingleSelectButton other : buttons) {
            if (other != button) other.uncheck();
        }
        button.toggle();
        if (option.getOnSelectListener() != null) {
            option.getOnSelectListener().onSelect(button);
        }
    }

    public void enable() {
        for (SingleSelectButton button : buttons) button.enable();
    }

    public void disable() {
        for (SingleSelectButton button : buttons) button.disable();
    }
}

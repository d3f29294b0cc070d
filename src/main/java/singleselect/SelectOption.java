package singleselect;

import com.zalrelia.fenrilix.view.customview.button.singleselectbutton.SingleSelectButton;

/**
 * One choice of a SingleSelectGroup: its id (the button's flag), its text, and what runs when the
 * user picks it.
 */
public class SelectOption {
    public int id;
    public String text;
    public OnSelectListener onSelectListener;

    public SelectOption(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(SingleSelectButton selected);
    }
}

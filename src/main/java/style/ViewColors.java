package style;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

/**
 * Colours of compound buttons.
 */
public class ViewColors {

    /**
     * Tints the button's check mark with one colour in every state.
     */
    public static void setColor(CompoundButton button, int color) {
        button.setButtonTintList(ColorStateList.valueOf(color));
    }
}

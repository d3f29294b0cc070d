package layout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sizes the gap view between a button's icon and its text.
 */
public class SeparatorLayout {

    /**
     * The gap is the given spacing, or definedMargin when the spacing is 0. Without text or
     * without an icon there is no gap.
     */
    public static void arrange(ImageView iconView, TextView titleView, View separatorView,
                               int definedMargin, int spacing) {
        ViewGroup.LayoutParams params = separatorView.getLayoutParams();
        if (TextUtils.isEmpty(titleView.getText()) || iconView.getDrawable() == null) {
            params.width = 0;
        } else {
            params.width = spacing > 0 ? spacing : definedMargin;
        }
        separatorView.setLayoutParams(params);
    }
}

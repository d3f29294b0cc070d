package helper;

import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Fits a layout to the window's system bars.
 */
public class ViewHelper {

    /**
     * Keeps the layout's content above the navigation bar by padding its bottom with the bar's
     * height.
     */
    public static void adaptLayout(ViewGroup viewGroup) {
        int bottom = viewGroup.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(viewGroup, (v, insets) -> {
            int navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + navigationBar);
            return insets;
        });
    }
}

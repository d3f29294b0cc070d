/*
 * Callback taking the changed ColorPickerFlatView and its new color.
 */
package app.colorpicker.listener;

import com.zalrelia.fenrilix.view.customview.colorpicker.ColorPickerFlatView;

public interface ColorPickerListener {

    void onColorChanged(ColorPickerFlatView picker, int newColor);
}

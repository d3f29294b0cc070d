package preset;

import palette.PresetItem;

/**
 * Told which colour slot the user picked from the list.
 */
public interface ColorSelectListener {
    void onColorSelected(PresetItem preset);
}

package preset;

/**
 * Implemented by the activity hosting the colour slot list.
 */
public interface PresetCallback {
    ColorSelectListener createColorSelectListener();
}

package preset;

/**
 * Told when the colour picker page is closed.
 */
public interface PresetListener {
    void onPresetClosed();
}

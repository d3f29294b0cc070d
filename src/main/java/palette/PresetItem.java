/*
 * Maps a colour slot type to the stored colour it shows, reading the widget colours from
 * AppSettings and the preview colour from AppPreferences.
 */
package palette;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;

/**
 * One colour slot of the widgets. Types: 0 background, 1 text, 2 preview background,
 * 3 dividers, 4 title icon.
 */
public class PresetItem {
    public int type;
    public String title;

    /**
     * The type is not checked here; PresetFragment builds items with types 0 to 4 from its row
     * order.
     */
    public PresetItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The colour the slot holds now.
     */
    public int getColor() {
        switch (type) {
            case 0:
                return AppSettings.getInstance().getWidgetBackgroundColor();
            case 1:
                return AppSettings.getInstance().getWidgetTextColor();
            case 2:
                return AppPreferences.getInstance().getWidgetPreviewColor();
            case 3:
                return AppSettings.getInstance().getWidgetDividerColor();
            // Type 4, and any type outside 0..3, reads the title colour.
            default:
                return AppSettings.getInstance().getWidgetTitleColor();
        }
    }

    @Override
    public String toString() {
        return "PresetItem{type=" + type + ", title=" + title + "}";
    }
}

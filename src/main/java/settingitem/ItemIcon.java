package settingitem;

/**
 * A short notice shown at the end of a settings row, as text on a background drawable.
 */
public class ItemIcon {
    public String text;
    public int background;

    public ItemIcon(String text, int background) {
        this.text = text;
        this.background = background;
    }

    public String getText() {
        return text;
    }

    public int getBackground() {
        return background;
    }
}

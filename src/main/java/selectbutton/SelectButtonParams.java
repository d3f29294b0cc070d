/*
 * A plain value holder: the constructor copies its eight arguments into the public fields in the
 * same order, and each getter returns one field unchanged, so nothing is checked or derived here.
 * SingleSelectGroup builds one per option, passing the option's text, its id as the flag, four
 * drawable ids and two colour ids.
 */
package selectbutton;

/**
 * Text, flag, the four backgrounds and the two text colours of a SingleSelectButton. Backgrounds
 * are drawable ids, text colours colour ids.
 */
public class SelectButtonParams {
    public String text;
    public int flg;
    public int enabledCheckedBg;
    public int enabledUncheckedBg;
    public int disabledCheckedBg;
    public int disabledUncheckedBg;
    public int checkedTextColor;
    public int uncheckedTextColor;

    /**
     * Argument order matters: the four backgrounds are all ints, so two swapped ids still compile
     * and only show up as wrong drawables.
     */
    public SelectButtonParams(String text, int flg, int enabledCheckedBg, int enabledUncheckedBg,
                              int disabledCheckedBg, int disabledUncheckedBg,
                              int checkedTextColor, int uncheckedTextColor) {
        this.text = text;
        this.flg = flg;
        this.enabledCheckedBg = enabledCheckedBg;
        this.enabledUncheckedBg = enabledUncheckedBg;
        this.disabledCheckedBg = disabledCheckedBg;
        this.disabledUncheckedBg = disabledUncheckedBg;
        this.checkedTextColor = checkedTextColor;
        this.uncheckedTextColor = uncheckedTextColor;
    }

    public String getText() {
        return text;
    }

    public int getFlg() {
        return flg;
    }

    public int getEnabledCheckedBg() {
        return enabledCheckedBg;
    }

    public int getEnabledUncheckedBg() {
        return enabledUncheckedBg;
    }

    public int getDisabledCheckedBg() {
        return disabledCheckedBg;
    }

    public int getDisabledUncheckedBg() {
        return disabledUncheckedBg;
    }

    public int getCheckedTextColor() {
        return checkedTextColor;
    }

    public int getUncheckedTextColor() {
        return uncheckedTextColor;
    }
}
